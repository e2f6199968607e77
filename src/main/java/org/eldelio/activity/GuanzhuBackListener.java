/*
 * Closes GuanzhuActivity on click, with no enter animation and right_back as the exit animation.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import org.eldelio.R;

class GuanzhuBackListener implements OnClickListener
{
	final GuanzhuActivity activity;
	
	GuanzhuBackListener(GuanzhuActivity GuanzhuActivity)
	{
		activity = GuanzhuActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0,R.anim.right_back);
	}
}
