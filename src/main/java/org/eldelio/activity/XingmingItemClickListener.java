package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Taps on list rows are taken with no action.
 */
class XingmingItemClickListener implements OnItemClickListener {
	final XingmingActivity activity;

	XingmingItemClickListener(XingmingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posistion,
			long arg3) {
	}
}
