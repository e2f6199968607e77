/*
 * Pause/resume button handler that toggles the recorder between paused and recording. Clicks do
 * nothing unless a recording is in progress.
 */
package org.eldelio.activity;

import android.view.View;

class Record3PlayPauseClickListener implements View.OnClickListener {
  Record3PlayPauseClickListener(Record3Activity activity) {
    this.activity = activity;
  }

  final Record3Activity activity;

  public void onClick(View view) {
    if (activity.recorder.isRecording()) {
      if (activity.recorder.isPaused()) {
        activity.recorder.resume();
      } else {
        activity.recorder.pause();
      }
    }
  }
}
