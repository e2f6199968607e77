/*
 * Start button handler that begins recording by calling start2 on the activity's recorder.
 */
package org.eldelio.activity;

import android.view.View;

class Record3StartClickListener implements View.OnClickListener {
  Record3StartClickListener(Record3Activity activity) {
    this.activity = activity;
  }

  final Record3Activity activity;

  public void onClick(View view) {
    activity.recorder.start2();
  }
}
