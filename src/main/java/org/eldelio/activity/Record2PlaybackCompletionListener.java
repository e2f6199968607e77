/*
 * Runs when preview playback of a finished recording reaches its end. It stops the progress task,
 * pauses the player and puts the screen back in its "ready to play again" state.
 */
package org.eldelio.activity;

import android.media.MediaPlayer;
import android.view.View;

class Record2PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	Record2PlaybackCompletionListener(Record2Activity activity) {
	    this.activity = activity;
	  }

	  final Record2Activity activity;

	  public void onCompletion(MediaPlayer player) {
	    if (activity.progressTask != null) {
	    	activity.progressTask.cancel();
	    }
	    if (activity.playbackPlayer != null) {
	    	activity.playbackPlayer.pause();
	    	// Setting selectedIndex back to 0 is what makes the next record-button click call
	    	// playAudio from the start instead of trying to pause or resume.
	    	activity.selectedIndex = 0;
	    	activity.elapsedCounter = 0;
	    	activity.infoView.setText("试听完毕");
	    	activity.horizontalProgress.setVisibility(View.GONE);
	    	activity.recordButton.setImageDrawable(activity.playingRing);
	    	activity.recordButton.setSelected(true);
	    }
	    if (activity.currentAnimator != null){
	      activity.currentAnimator.cancel();
	    }
	  }
}
