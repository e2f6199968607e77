/*
 * Resets the playback UI of RecordDetailActivityNew when its MediaPlayer reaches the end of a
 * record.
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
    activity.progressTimer.cancel();
    // durations is read here and in the toast before being zeroed below, so both show the full
    // length.
    activity.pb_h.setProgress(activity.durations);
    ToastUtil.show(activity.context, activity.durations+"#");
    if (activity.mplayer != null) {
      activity.mplayer.pause();
      activity.durations = 0;
      activity.pb_v.setVisibility(View.GONE);
      activity.pb_h.setVisibility(View.GONE);
      // bf_flag may be null, so its icon is only reset when present.
      if(activity.bf_flag != null){
        activity.bf_flag.setBackgroundResource(R.drawable.record_stop_blue);
      }
      activity.play_rl.setBackgroundResource(R.drawable.slt_as_ios7_other_bt_middle);
      activity.nicheng_tv.setTextColor(activity.getResources().getColor(R.color.black));
    }
  }
}
