/*
 * Handles taps on the history list, where the History at the tapped position decides the route.
 * Free entries open Ecoute2Activity directly. VIP entries need a saved login, then go through a
 * server verification whose callback receives this listener and the position.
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
		// The position indexes the activity's static list_h, so that list must follow the
		// adapter's order.
		History m = EcouteListHistoryActivity.list_h.get(position);
		activity.isvip = m.isVip();
		if (activity.isvip)
		{
			if (!activity.spf.getBoolean("isLogin",
					false))
			{
				Toast.makeText(activity.context, "请先登录示例站",
						Toast.LENGTH_LONG).show();
			} else
			{
				// user_id goes into the activity's shared params map, so it stays there after this
				// request.
				activity.params.put("user_id",
						activity.spf.getString("id", ""));
				activity.util
						.post("http://service.example/vip/verify",
								activity.params,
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
