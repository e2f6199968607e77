/*
 * Discard handler for a finished recording. It stops the progress task and playback, deletes the
 * file and returns the screen to its initial record state.
 */
package org.eldelio.activity;

import android.view.View;

class Record2ResetClickListener implements View.OnClickListener {
	Record2ResetClickListener(Record2Activity activity) {
	    this.activity = activity;
	  }

	  final Record2Activity activity;

	  public void onClick(View paramView) {
	    if (activity.progressTask != null) {
	    	activity.progressTask.cancel();
	    }
	    activity.selectedIndex = 0;
	    activity.pausePlayback();
	    activity.horizontalProgress.setVisibility(View.GONE);
	    // Clearing both flags sends the next record-button click back to the "start recording"
	    // branch.
	    activity.hasRecording = false;
	    activity.isUploading = false;
	    activity.currentFile.delete();
	    activity.sendButton.setEnabled(false);
	    
	    activity.tipView.setText("点击录音");
	    activity.infoView.setText("");
	    
	    activity.cancelButton.setEnabled(false);
	    activity.recordButton.setImageDrawable(activity.recordRing);
	    activity.currentAnimator.cancel();
	    // The current animation is cancelled before the finish animator replaces it, so only one
	    // animator drives the ring.
	    activity.currentAnimator = activity.buildFinishAnimator();
	    activity.currentAnimator.start();
	  }
}
