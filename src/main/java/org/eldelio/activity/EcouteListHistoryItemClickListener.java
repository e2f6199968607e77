/*
 * Opens a tapped play-history entry in Ecoute2Activity, passing its position and a fixed category
 * name. An entry flagged VIP needs a logged-in user: the user id is posted, and
 * EcouteListHistoryVipHttpListener opens the player if the reply allows it. Other entries open
 * straight away.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.eldelio.model2.History;

class EcouteListHistoryItemClickListener
		implements
			AdapterView.OnItemClickListener {

	final EcouteListHistoryActivity	activity;

	EcouteListHistoryItemClickListener(EcouteListHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(
			final AdapterView<?> parent,
			final View view,
			final int position,
			final long id)
	{
		History m = EcouteListHistoryActivity.historyList.get(position);
		// isPlaying is overwritten with the entry's VIP flag and selects the branch below.
		activity.isPlaying = m.isVip();
		if (activity.isPlaying)
		{
			if (!activity.userPrefs.getBoolean("isLogin",
					false))
			{
				Toast.makeText(activity.context, "请先登录示例站",
						Toast.LENGTH_LONG).show();
			} else
			{
				// user_id goes into the activity's shared requestParams, so any keys already put
				// there are sent as well.
				activity.requestParams.put("user_id",
						activity.userPrefs.getString("id", ""));
				activity.httpUtil
						.post("http://service.example/vip/verify",
								activity.requestParams,
								new EcouteListHistoryVipHttpListener(
										EcouteListHistoryItemClickListener.this,
										position));
			}
		} else
		{
			Intent intent = new Intent(activity.context,
					Ecoute2Activity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("cname", "播放记录");
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
