/*
 * Toggles the collect button: when it is already selected the dialog is titled for deletion and
 * removeWord runs, otherwise the button is selected at once and addWord runs.
 */
package org.eldelio.activity;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

	final ShengciDetailActivity activity;

	FavoriteClickListener(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (this.activity.collectButton.isSelected()) {
			this.activity.progressDialog.setTitle("正在删除...");
			this.activity.removeWord();
		} else {
			this.activity.progressDialog.setTitle("正在添加...");
			this.activity.collectButton.setSelected(true);
			this.activity.addWord();
		}
	}
}
