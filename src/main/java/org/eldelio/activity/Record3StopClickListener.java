/*
 * Stop button handler that ends the current recording by calling stop on the recorder.
 */
package org.eldelio.activity;

import android.view.View;

class Record3StopClickListener implements View.OnClickListener {
  Record3StopClickListener(Record3Activity activity) {
    this.activity = activity;
  }

  final Record3Activity activity;

  public void onClick(View view) {
    activity.recorder.stop();
  }
}
