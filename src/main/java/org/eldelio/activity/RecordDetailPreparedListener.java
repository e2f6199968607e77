/*
 * Starts detail-screen playback once the MediaPlayer is prepared and sizes the horizontal progress
 * bar to the track.
 */
package org.eldelio.activity;

import android.media.MediaPlayer;
import android.view.View;

final class RecordDetailPreparedListener implements MediaPlayer.OnPreparedListener
{
  public RecordDetailPreparedListener(RecordDetailActivityNew recordDetailActivityNew, int paramInt)
  {
	  activity = recordDetailActivityNew;
    this.startPosition = paramInt;
  }
  
  final RecordDetailActivityNew activity;
    private int startPosition;

    public void onPrepared(MediaPlayer paramMediaPlayer)
    {
    	activity.mediaPlayer.start();
      if (this.startPosition > 0)
      {
    	  activity.mediaPlayer.seekTo(this.startPosition);
      }
      // For example, a 42000 ms track gives the bar a maximum of 42000. RecordDetailProgressTask
      // then fills it with millisecond positions, and RecordDetailCompletionListener reads state
      // back when playback ends.
      activity.state = activity.mediaPlayer.getDuration();
      activity.horizontalProgress.setMax(activity.state);
      
      activity.verticalProgress.setVisibility(View.GONE);
      activity.playing =true;
    }
}
