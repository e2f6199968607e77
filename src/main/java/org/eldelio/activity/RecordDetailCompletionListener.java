/*
 * Runs when detail-screen playback finishes. It stops the progress timer, fills the bar, pauses
 * the player and restores the play button and header to their idle look.
 */
package org.eldelio.activity;

import android.media.MediaPlayer;
import android.view.View;

import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class RecordDetailCompletionListener implements MediaPlayer.OnCompletionListener {
  RecordDetailCompletionListener(RecordDetailActivityNew activity) {
    this.activity = activity;
  }

  final RecordDetailActivityNew activity;

  public void onCompletion(MediaPlayer player) {
    activity.timer.cancel();
    // state still holds the duration set by RecordDetailPreparedListener, so this puts the bar at
    // its maximum before it is hidden.
    activity.horizontalProgress.setProgress(activity.state);
    ToastUtil.showToast(activity.context, activity.state+"#");
    if (activity.mediaPlayer != null) {
      activity.mediaPlayer.pause();
      // state is reset to 0 only after it has been used for the bar and the toast above.
      activity.state = 0;
      activity.verticalProgress.setVisibility(View.GONE);
      activity.horizontalProgress.setVisibility(View.GONE);
      if(activity.playFlag != null){
        activity.playFlag.setBackgroundResource(R.drawable.record_stop_blue);
      }
      activity.playLayout.setBackgroundResource(R.drawable.slt_as_ios7_other_bt_middle);
      activity.headTextView.setTextColor(activity.getResources().getColor(R.color.black));
    }
  }
}
