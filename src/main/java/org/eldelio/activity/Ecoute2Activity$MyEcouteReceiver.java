package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.service.Ecoute2Service;
import org.eldelio.util.PicImageLoader;

/**
 * Applies service broadcasts to the activity's views and fields. It is registered in initViews and
 * unregistered in onDestroy.
 */
public class Ecoute2Activity$MyEcouteReceiver extends BroadcastReceiver{

    final Ecoute2Activity activity;

    public Ecoute2Activity$MyEcouteReceiver(Ecoute2Activity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Ecoute2Activity.ACTION_MUSIC_DURATION)) {
            activity.duration = intent.getIntExtra("duration", 0);
            if (activity.duration > 0){
                activity.loadingBar.setVisibility(View.GONE);
                activity.progressBar.setMax(activity.duration);
                activity.playing = true;
                activity.seekable = true;
                activity.audioAdapter.notifyDataSetChanged();
            }
        }
        if (action.equals(Ecoute2Activity.ACTION_MUSIC_CURRENT)){

            activity.currentTimeText.setText(activity.formatTime(intent.getIntExtra("currentTime", 0)));
            activity.currentTime = intent.getIntExtra("currentTime",
                    0);
            activity.progressBar.setProgress(activity.currentTime);
            Ecoute2Activity.updateCurrentIndexFor(activity, activity.currentTime);
            // The highlight only advances. After a backward seek the callers reset
            // highlightedIndex so this fires again. The list scrolls only when the current line
            // reaches either edge of the visible range, and lands 150 px below the top.
            if (Ecoute2Activity.currentLyricIndex > activity.highlightedIndex) {
                activity.highlightedIndex = Ecoute2Activity.currentLyricIndex;
                activity.lyricAdapter.notifyDataSetChanged();
                if (Ecoute2Activity.currentLyricIndex >= activity.lyricList
                        .getLastVisiblePosition()
                        || Ecoute2Activity.currentLyricIndex <= activity.lyricList
                        .getFirstVisiblePosition()) {
                    activity.lyricList.smoothScrollToPositionFromTop(
                            Ecoute2Activity.currentLyricIndex, 150);
                }
            }
            // One-time scroll to the first line at the start of an item. scrollCount keeps it from
            // repeating on every tick.
            if (Ecoute2Activity.currentLyricIndex == 0
                    && activity.highlightedIndex == 0
                    && activity.scrollCount == 0) {
                activity.lyricAdapter.notifyDataSetChanged();
                activity.lyricList.smoothScrollToPositionFromTop(
                        Ecoute2Activity.currentLyricIndex, 150);
                activity.scrollCount++;
            }
        }
        if (action.equals(Ecoute2Activity.ACTION_HC)) {
            // percent is 0 to 100 and is scaled to the duration in ms. For example, 40 percent of
            // 200000 ms gives 80000.
            activity.progressBar.setSecondaryProgress((int) ((intent.getIntExtra("percent", 0) / 100f)
                    * activity.duration));
        }
        if (action.equals(Ecoute2Activity.ACTION_UPDATE)) {
            int current = intent.getIntExtra("current", 0);
            // Positions outside the playlist are ignored, and the screen stays as it is.
            if (Ecoute2Activity.playlist == null || current < 0
                    || current >= Ecoute2Activity.playlist.size()) {
                return;
            }
            if (activity.randomOrder) {
                activity.pickRandomUrl();
            } else {
                activity.fetchPlaylist();
            }
            PicImageLoader.display(activity.imageUrl, activity.backgroundImage);
            activity.playButton.setBackgroundResource(R.drawable.play_selector2);
            activity.currentPosition = current;
            // In play mode 1 the item fields and lyrics are not reloaded. title, fileName and the
            // lyrics stay those of the previously loaded item, while currentPosition moves.
            if (Ecoute2Service.playMode != 1) {
                activity.loadItem();
                activity.fetchLyrics();
            }
            activity.currentTimeText.setText(activity.formatTime(0));
            activity.durationText.setText(Ecoute2Activity.playlist.get(activity.currentPosition).getTime());
            activity.titleText.setText(activity.title);
            activity.highlightedIndex = 0;
            Ecoute2Activity.currentLyricIndex = 0;
            activity.scrollCount = 0;
            activity.lyricList.setVisibility(View.VISIBLE);
            activity.audioList.setVisibility(View.INVISIBLE);
            activity.menuButton.setSelected(false);
            activity.prevButton.setEnabled(true);
            activity.nextButton.setEnabled(true);
            activity.playModeButton.setEnabled(true);
            // duration is not reset here, so a nonzero value from the previous item hides the
            // loading bar.
            if (activity.duration == 0){
                activity.loadingBar.setVisibility(View.VISIBLE);
            } else{
                activity.loadingBar.setVisibility(View.GONE);
            }
        }
    }
}
