/*
 * Routes taps on the top-level menu. Index 5 opens the play history; every other index opens
 * EcouteMenuDetailActivity for that category.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.entities.Ecoute;

class EcouteMenuItemClickListener implements AdapterView.OnItemClickListener {

	final EcouteMenuActivity	activity;

	EcouteMenuItemClickListener(EcouteMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// the sixth entry opens the play history
		if (position == 5)
		{
			// A logged-in user's stored id goes to the history screen; otherwise the id sent is
			// "0".
			if (activity.userPrefs.getBoolean("isLogin", false))
			{
				Intent intent = new Intent(activity.context, EcouteListHistoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", activity.userPrefs.getString("id", ""));
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else
			{
				Intent intent = new Intent(activity.context, EcouteListHistoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", "0");
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else
		{
			Intent intent = new Intent(activity.context, EcouteMenuDetailActivity.class);
			Bundle bundle = new Bundle();
			// items holds Ecoute entries, and the cast reads the category name from one. Position
			// is sent one-based: tapping index 2 passes 3.
			bundle.putString("cname", ((Ecoute) activity.items.get(position)).getCname());
			bundle.putInt("position", position + 1);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
