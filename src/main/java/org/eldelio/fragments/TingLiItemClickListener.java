/*
 * Routes taps on a list in TingLiFragment to the next screen. Every row except index 5 opens
 * EcouteMenuDetailActivity for that row. Index 5 opens EcouteListHistoryActivity instead, with an
 * id chosen by the fragment's login flag in shared preferences.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.activity.EcouteListHistoryActivity;
import org.eldelio.activity.EcouteMenuDetailActivity;

class TingLiItemClickListener implements AdapterView.OnItemClickListener {
	final TingLiFragment fragment;

	TingLiItemClickListener(TingLiFragment tinglifragment) {
		super();
		fragment = tinglifragment;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Only the adapter position i is tested; the row id l is ignored, so index 5 means the
		// sixth visible row.
		if ((long) i != 5L) {
			android.content.Context context = fragment.getActivity();
			Intent intent = new Intent(context, EcouteMenuDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cname", fragment.list.get(i).getCname());
			// Position is sent one-based, so a tap on index 0 sends 1 and a tap on index 6 sends
			// 7.
			bundle.putInt("position", i + 1);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
			// Only the detail screen gets the custom enter animation; the history branches keep
			// the default transition.
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else if (fragment.spf.getBoolean("isLogin", false)) {
			android.content.Context context1 = fragment.getActivity();
			Intent intent1 = new Intent(context1, EcouteListHistoryActivity.class);
			Bundle bundle1 = new Bundle();
			// A logged-in user with no stored id sends an empty string.
			bundle1.putString("id", fragment.spf.getString("id", ""));
			intent1.putExtras(bundle1);
			fragment.startActivity(intent1);
		} else {
			android.content.Context context2 = fragment.getActivity();
			Intent intent2 = new Intent(context2, EcouteListHistoryActivity.class);
			Bundle bundle2 = new Bundle();
			// Users who are not logged in always send "0" as the id.
			bundle2.putString("id", "0");
			intent2.putExtras(bundle2);
			fragment.startActivity(intent2);
		}
	}
}
