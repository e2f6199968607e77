/*
 * Opens ShengciDetailActivity for the tapped entry of dateWordCache, passing its name as word.
 * Request code 100 sends the result back to ShengciActivity. A position whose cache entry is null
 * opens nothing.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;

class ShengciGridItemClickListener implements AdapterView.OnItemClickListener {
	final ShengciActivity activity;

	ShengciGridItemClickListener(ShengciActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.dateWordCache.get(position) != null) {
			Intent detailIntent = new Intent(activity.context, ShengciDetailActivity.class);
			Bundle bundleData = new Bundle();
			bundleData.putString("word", activity.dateWordCache.get(position).getName());
			detailIntent.putExtras(bundleData);
			activity.startActivityForResult(detailIntent, 100);
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
