/*
 * Opens ShengciDetailActivity for the tapped entry of alphaWordCache, passing its name as word,
 * with request code 100 so ShengciActivity gets the result. A null entry opens nothing. It mirrors
 * ShengciGridItemClickListener, which reads dateWordCache instead.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;

/**
 * 查看详细
 */
class ShengciListItemClickListener implements AdapterView.OnItemClickListener {
	final ShengciActivity activity;

	ShengciListItemClickListener(ShengciActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (activity.alphaWordCache.get(position) != null) {
			Intent detailIntent = new Intent(activity.context, ShengciDetailActivity.class);
			Bundle bundleData = new Bundle();
			bundleData.putString("word", activity.alphaWordCache.get(position).getName());
			detailIntent.putExtras(bundleData);
			activity.startActivityForResult(detailIntent, 100);
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
