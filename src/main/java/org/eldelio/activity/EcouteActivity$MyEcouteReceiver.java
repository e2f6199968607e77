/*
 * Turns the playback service's broadcasts into updates on the EcouteActivity it was built with. It
 * writes directly into that activity's package-visible fields and the static lineIndex. A duration
 * message enables seeking. Position messages move the seek bar and scroll the lyric list to the
 * current line. A buffering message fills the secondary progress. A track-change message reloads
 * the track details, background and lyrics and resets the scroll counters.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.service.EcouteService;
import org.eldelio.util.PicImageLoader;

public class EcouteActivity$MyEcouteReceiver extends BroadcastReceiver {
	
	final EcouteActivity activity;
	
	public EcouteActivity$MyEcouteReceiver(EcouteActivity mainActivity) {

	    activity = mainActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if(action.equals(EcouteActivity.MUSIC_DURATION)){		
			
			activity.durationMs = intent.getIntExtra("duration", 0);
			// A missing or zero duration leaves the loading bar up and seeking off; only a
			// positive value marks playback as started.
			if(activity.durationMs > 0){

				activity.loadingBar.setVisibility(View.GONE);
				activity.seekBar.setMax(activity.durationMs);
				activity.playing = true;
				activity.seekEnabled = true;
				activity.playlistAdapter.notifyDataSetChanged();
			}
		
		}
		
		if(action.equals(EcouteActivity.MUSIC_CURRENT)){				
			
			activity.currentTimeView.setText(activity.formatTime(intent.getIntExtra("currentTime", 0)));
			activity.currentTimeMs = intent.getIntExtra("currentTime", 0);
			activity.seekBar.setProgress(activity.currentTimeMs);
			activity.updateCurrentLine(activity.currentTimeMs);
			// Scrolls only when the line has moved past the last one scrolled to, so repeated
			// ticks on the same line do not scroll again; seeks reset lastScrolledLine to 0 so
			// scrolling also works after jumping back.
			if(EcouteActivity.lineIndex > activity.lastScrolledLine){
				
				activity.lastScrolledLine = EcouteActivity.lineIndex;
				activity.lyricsAdapter.notifyDataSetChanged();
				
    			// Scrolls when the current line is at or beyond either edge of the visible rows,
    			// placing it 150 pixels below the top.
    			if(EcouteActivity.lineIndex >= activity.lyricList.getLastVisiblePosition() || EcouteActivity.lineIndex <= activity.lyricList.getFirstVisiblePosition()){
    				activity.lyricList.smoothScrollToPositionFromTop(EcouteActivity.lineIndex, 150);
    			} 
 		
			}
			
			// Before the first line starts, lineIndex stays 0 and the check above cannot fire, so
			// this scrolls to the top once per track until initialScrollCount is reset.
			if(EcouteActivity.lineIndex == 0 && activity.lastScrolledLine == 0 && activity.initialScrollCount == 0){
				activity.lyricsAdapter.notifyDataSetChanged();
				activity.lyricList.smoothScrollToPositionFromTop(EcouteActivity.lineIndex, 150);	
				activity.initialScrollCount++;
			}
		}

		if(action.equals(EcouteActivity.HC_ACTION)){
			// Buffered percent scaled to milliseconds: 40 percent of a 200000 ms track gives
			// 80000.
			activity.seekBar.setSecondaryProgress((int)((intent.getIntExtra("percent", 0)/100f) * activity.durationMs));
		}  

	
		if(action.equals(EcouteActivity.UPDATE_ACTION)){
			
			if(activity.randomBackground){
				activity.pickRandomBackground();	
			} else {
				activity.fetchBackgrounds();
			}
			
			PicImageLoader.display(activity.backgroundUrl, activity.backgroundImage);	
			activity.playButton.setBackgroundResource(R.drawable.play_selector2);	 
			activity.playlistPosition = intent.getIntExtra("current", 0);
			
			// In playMode 1 the track info and lyrics already loaded are kept.
			if(EcouteService.playMode != 1){
				activity.loadTrackInfo();
				activity.fetchLyrics();	
			}

			
			activity.currentTimeView.setText(activity.formatTime(0));
			activity.durationView.setText(EcouteActivity.playlist.get(activity.playlistPosition).getTime());
			activity.songTitleView.setText(activity.trackTitle);
			activity.lastScrolledLine = 0;
			EcouteActivity.lineIndex = 0;
			
			activity.initialScrollCount = 0;
			
			activity.lyricList.setVisibility(View.VISIBLE);
			activity.audioList.setVisibility(View.INVISIBLE);						
			activity.menuButton.setSelected(false);	
				
			activity.prevButton.setEnabled(true);
			activity.nextButton.setEnabled(true);
			activity.playModeButton.setEnabled(true);

			if(activity.durationMs == 0){
				activity.loadingBar.setVisibility(View.VISIBLE);
			} else {
				activity.loadingBar.setVisibility(View.GONE);
			}		
				
		}	
	
	}
	

}
