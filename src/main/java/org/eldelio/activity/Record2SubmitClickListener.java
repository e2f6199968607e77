/*
 * Submit handler that pauses any preview playback, resets the counter, hides the progress bar,
 * shows a submitting message and then calls startUpload.
 */
package org.eldelio.activity;

import android.view.View;

class Record2SubmitClickListener implements View.OnClickListener {
	Record2SubmitClickListener(Record2Activity activity) {
	    this.activity = activity;
	  }

	  final Record2Activity activity;

	  public void onClick(View paramView) {
	    activity.pausePlayback();
	    activity.elapsedCounter = 0;
	    activity.horizontalProgress.setVisibility(View.GONE);
	    activity.infoView.setText("正在提交...");
	    activity.startUpload();
	  }
}
