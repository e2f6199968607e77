/*
 * Drives the main record button as a state machine over flags held on the activity. Logged-out
 * users only get a toast. The first click starts an MP3 recording and a per-second counter. The
 * next click stops the recording: it either accepts it, when it has reached minDuration, or
 * deletes it. After that, clicks start, pause or resume preview playback. isUploading is set only
 * when a recording is accepted, and it is what moves later clicks into the playback branch.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;

import org.eldelio.MP3Recorder;

class Record2RecordClickListener implements View.OnClickListener {
	Record2RecordClickListener(Record2Activity activity) {
	    this.activity = activity;
	  }

	  final Record2Activity activity;

  public void onClick(View btn) {
    if(activity.preferences.getBoolean("isLogin", false)){
      if(!activity.hasRecording){
        activity.tipView.setText("点击完成录音");
        // Any earlier task is cancelled so that only one counter increments elapsedCounter. The
        // new Timer fires first after 1 s and then every second.
        if (activity.progressTask != null)
            activity.progressTask.cancel();
          activity.progressTask = new Record2CounterTask(Record2RecordClickListener.this);
          activity.recordTimer = new Timer();
          activity.recordTimer.schedule(activity.progressTask, 1000L, 1000L);
        if (!activity.sdCardMounted) {
            Toast.makeText(activity, "请插入SD card", Toast.LENGTH_LONG).show();
            return;
          } else {
          	// The file is named after the current epoch milliseconds, for example
          	// 1700000000000.mp3 in recordDir, so each recording gets a distinct name.
          	String currentTime = System.currentTimeMillis() + "";
          	activity.currentFile = new File(activity.recordDir, currentTime + ".mp3");
          	activity.recorder = new MP3Recorder(activity.currentFile.getAbsolutePath(),8000);
          	activity.recorder.start2();
          	// From here on, the next click takes the stop branch below.
          	activity.hasRecording = true;
          }
      }else if(!activity.isUploading){
        // For example, with minDuration 3 a stop at elapsedCounter 5 keeps the recording, while a
        // stop at 2 goes to the failure branch.
        if(activity.elapsedCounter>=activity.minDuration){
          activity.recordTimer.cancel();
          if (activity.currentFile != null) {
            activity.recorder.stop();
            // Marking the recording as accepted means the next click plays it instead of stopping
            // again.
            activity.isUploading = true;
            activity.tipView.setText("点击试听");
            activity.infoView.setText("录音完成，点击试听");
            activity.currentAnimator.cancel();
            // The animator is built from the elapsed seconds before the counter is reset to 0.
            activity.currentAnimator = activity.buildDoneAnimator(activity.elapsedCounter);
            activity.elapsedCounter = 0;
            activity.sendButton.setEnabled(true);
            activity.cancelButton.setEnabled(true);
            activity.currentAnimator.start();
            // The listener is attached after start. The end callback still fires, because it is
            // only delivered when the animation ends or is cancelled.
            activity.currentAnimator.addListener(new Record2RecordAnimListener(Record2RecordClickListener.this));
          }
        }else{
          Toast.makeText(activity, "录音时长小于设定值:"+activity.minDuration+"秒，录音失败", Toast.LENGTH_LONG).show();
          activity.recordTimer.cancel();
          activity.recorder.stop();
          // Both flags go back to false, so the next click starts a brand-new recording. The short
          // recording's file is deleted.
          activity.isUploading = false;
          activity.hasRecording = false;
          activity.currentFile.delete();
          
          activity.tipView.setText("点击录音按钮重新录音");
          activity.infoView.setText("录音失败");
          
          if (activity.currentAnimator != null)
            activity.currentAnimator.cancel();
          activity.currentAnimator = activity.buildPulseAnimator(activity.elapsedCounter);
          activity.elapsedCounter = 0;
          activity.sendButton.setEnabled(false);
          activity.cancelButton.setEnabled(false);
          activity.currentAnimator.start();

        }
      }else if(!activity.isPlaybackReady){
        activity.pendingFile = new File(activity.currentFile.getAbsolutePath());
        if (activity.currentFile != null) {
          // selectedIndex is 0 before the first prepare and after each completion. Otherwise it
          // holds the duration set by Record2PlaybackPreparedListener.
          if (activity.selectedIndex == 0) {
        	  activity.playAudio(activity.pendingFile.getAbsolutePath());
          } else {
            // isReady and isPaused flip together, so each later click alternates between pause and
            // resume. The button's selected state marks the paused case.
            if (activity.isReady) {
            	activity.pausePlayback();
              activity.isReady = false;
              activity.isPaused = true;
              btn.setSelected(true);
            } else {
              if (activity.isPaused) {
            	  activity.resumePlayback();
                activity.isPaused = false;
                activity.isReady = true;
                btn.setSelected(false);
              }
            }
          }
        }
      }
    }else {
      Toast.makeText(activity, "请登录法语角后进行录音", Toast.LENGTH_SHORT).show();
    }
  }
}
