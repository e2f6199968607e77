/*
 * Opens TikuDetailActivity for a tapped row, passing the row position and the activity's items,
 * and waits for a result under request code 10.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;

class TikuItemClickListener implements AdapterView.OnItemClickListener {
	final TikuActivity activity;

	TikuItemClickListener(final TikuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final Intent intent3 = new Intent(activity.context, TikuDetailActivity.class);
		final Bundle bundle3 = new Bundle();
		// The position is shifted down by one: row 1 is sent as 0, and row 0 as -1.
		bundle3.putInt("position", position-1);
		intent3.putExtras(bundle3);
		intent3.putExtra("list", activity.items);
		activity.startActivityForResult(intent3, 10);
		activity.overridePendingTransition
				(R.anim.otherin, R.anim.hold);
	}
}
