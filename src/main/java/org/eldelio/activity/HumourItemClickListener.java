/*
 * Opens HumourViewpager for a tapped humour row, passing an item count and the zero-based
 * position, with request code 102. Logged-in users can open any row. Other users can open only the
 * first six rows, which match cachedHumourList, and get a toast for later rows.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import org.eldelio.R;

class HumourItemClickListener implements OnItemClickListener {
	final HumourActivity activity;
	
	HumourItemClickListener(HumourActivity humourActivity) {
		activity = humourActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapview, View view, int position,
			long id) {
		// Login state comes from the "isLogin" preference and defaults to false when the key is
		// absent.
		boolean isLogin = activity.preferences.getBoolean("isLogin", false);
		if (isLogin) {
			// Subtracting one maps list positions to list indexes: position 1 reads humourList
			// index 0.
			activity.selectedItem = HumourActivity.humourList
					.get(position - 1);
			Intent intent = new Intent(activity.context, HumourViewpager.class);
			Bundle bundle = new Bundle();
			bundle.putInt("num", HumourActivity.humourList.size());
			bundle.putInt("position", position - 1);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 102);
			activity.overridePendingTransition(R.anim.otherin,
					R.anim.hold);
		} else {
			// Positions 1 to 6 map to indexes 0 to 5, the six entries cached by
			// HumourLoadListener; position 7 and above shows the login prompt.
			if (position < 7) {
				activity.selectedItem = HumourActivity.humourList
						.get(position - 1);
				Intent intent = new Intent(activity.context,
						HumourViewpager.class);
				Bundle bundle = new Bundle();
				// Here "num" is the cached list's size, at most six, rather than the full list's
				// size.
				bundle.putInt("num", HumourActivity.cachedHumourList.size());
				bundle.putInt("position", position - 1);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 102);
				activity.overridePendingTransition(R.anim.otherin,
						R.anim.hold);
			} else {
				Toast.makeText(activity.context, "请登录法语角后查看更多内容", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
