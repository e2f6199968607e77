/*
 * Timer task that copies the detail player's current millisecond position onto the horizontal
 * progress bar and logs the same value.
 */
package org.eldelio.activity;

import android.util.Log;

import java.util.TimerTask;

class RecordDetailProgressTask extends TimerTask
{
  RecordDetailProgressTask(RecordDetailActivityNew recordDetailActivityNew)
  {
    this.activity = recordDetailActivityNew;
  }

  final RecordDetailActivityNew activity;
  
  public void run()
  {
    activity.horizontalProgress.setProgress(activity.mediaPlayer.getCurrentPosition());
    Log.e("sb", activity.mediaPlayer.getCurrentPosition()+"*");
  }
}
