/*
 * Timer task that copies the preview player's current position in milliseconds onto the horizontal
 * progress bar, whose maximum Record2PlaybackPreparedListener sets to the duration.
 */
package org.eldelio.activity;

import java.util.TimerTask;

class Record2ProgressTask extends TimerTask
{
  Record2ProgressTask(Record2Activity activity)
  {
    this.activity = activity;
  }

  final Record2Activity activity;
  
  public void run()
  {
    activity.horizontalProgress.setProgress(activity.playbackPlayer.getCurrentPosition());
  }
}
