/*
 * Finishes TutorStrategyActivity when the attached back view is clicked, with nothing saved first.
 */
package org.eldelio.activity;

import android.view.View;

class TutorStrategyCloseListener implements View.OnClickListener {
	/**
	 * 点击返回按钮退出
	 */
	final TutorStrategyActivity activity;
	TutorStrategyCloseListener(TutorStrategyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
