/*
 * Listens for item clicks on a YanyuActivity list; onItemClick has an empty body, so a tap changes
 * nothing.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;

class YanyuItemClickListener implements AdapterView.OnItemClickListener {
	final YanyuActivity activity;

	YanyuItemClickListener(YanyuActivity yanyuActivity) {
		this.activity = yanyuActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
