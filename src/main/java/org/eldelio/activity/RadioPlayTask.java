/*
 * Deferred playback start: when run, plays path with the activity's play button only if canPlay is
 * still true at that moment.
 */
package org.eldelio.activity;

/**
 * @description 电台音频播放任务
 */
class RadioPlayTask implements Runnable {
	final RadioActivity2 activity;
	private final String path;

	RadioPlayTask(RadioActivity2 activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		if (activity.canPlay) {
			activity.startPlayback(path, activity.playButton);
		}
	}
}
