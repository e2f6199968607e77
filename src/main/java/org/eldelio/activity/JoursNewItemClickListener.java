/*
 * Routes a tap in JoursActivityNew's mixed list by entry category. D entries open the pager over
 * dayItems, and M entries open JoursMonthActivity for that month.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.model.Article;

class JoursNewItemClickListener implements AdapterView.OnItemClickListener {

	final JoursActivityNew activity;

	JoursNewItemClickListener(JoursActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int pos, long id) {
		activity.item = new Article();
		// The index is pos - 1, so position 1 reads items.get(0).
		activity.item = (Article) activity.items.get(pos - 1);

		if (activity.item.getCategory().equals("D")) {

			Intent intent = new Intent(activity.context, JourViewpager.class);
			Bundle bundle = new Bundle();
			// The pager gets dayItems, not items. Index pos - 1 still lines up because the day
			// listeners add daily entries to items before any month entries are appended.
			bundle.putInt("num", activity.dayItems.size());
			bundle.putInt("position", pos - 1);
			intent.putExtras(bundle);
			intent.putExtra("list", activity.dayItems);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else if (activity.item.getCategory().equals("M")) {
			Intent intent = new Intent(activity.context, JoursMonthActivity.class);
			Bundle bundle = new Bundle();
			// tags holds the month key and author holds the month title, as set by the month
			// listeners.
			bundle.putString("month", activity.item.getTags());
			bundle.putString("name", activity.item.getAuthor());
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
