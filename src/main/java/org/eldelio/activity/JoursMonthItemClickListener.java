/*
 * Opens the pager view for a tapped daily entry in JoursMonthActivity. It passes the whole items
 * list, its size and the tapped index, so the pager can start at that entry.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.model.Article;

class JoursMonthItemClickListener implements AdapterView.OnItemClickListener {

	final JoursMonthActivity activity;

	JoursMonthItemClickListener(JoursMonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int pos, long id) {
		activity.item = new Article();
		// The click position is one ahead of the list index, so position 1 reads items.get(0).
		activity.item = (Article) activity.items.get(pos - 1);
		// Only entries tagged D open the pager, and other taps are ignored.
		if (activity.item.getCategory().equals("D")) {
			Intent intent = new Intent(activity.context, JourViewpager.class);
			Bundle bundle = new Bundle();
			bundle.putInt("num", activity.items.size());
			bundle.putInt("position", pos - 1);
			intent.putExtras(bundle);
			intent.putExtra("list", activity.items);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
