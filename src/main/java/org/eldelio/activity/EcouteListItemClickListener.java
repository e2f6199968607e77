/*
 * Opens a tapped track in EcouteActivity, or gates it first. When isVip is "1", a logged-in user's
 * id is posted for verification and EcouteListVipHttpListener continues. Otherwise a logged-in
 * user goes straight to the player with the track id, title, position, category and the whole
 * audios list. Logged-out users only see a toast.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.eldelio.model.UserProfile2;

class EcouteListItemClickListener implements AdapterView.OnItemClickListener {

	final EcouteListActivity	activity;

	EcouteListItemClickListener(EcouteListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		if (activity.isVip.equals("1"))
		{
			if (!activity.prefs.getBoolean("isLogin", false))
			{
				Toast.makeText(activity.context, "请登录示例站后查看更多内容",
						Toast.LENGTH_LONG).show();
			} else
			{
				activity.params.put("user_id", activity.prefs.getString("id", ""));
				activity.httpUtil.post("http://service.example/vip/verify", activity.params,
						new EcouteListVipHttpListener(EcouteListItemClickListener.this, position));
			}
		} else
		{
			if (!activity.prefs.getBoolean("isLogin", false))
			{
				Toast.makeText(activity.context, "请登录示例站后查看更多内容",
						Toast.LENGTH_SHORT).show();
			} else
			{
				// Track id and title come from the nickname and birthday slots, which
				// EcouteListHttpListener filled from the reply's id and title fields.
				UserProfile2 m = activity.audios.get(position);
				String aecoute_id = m.getNickname();
				String title = m.getBirthday();
				Intent intent = new Intent(activity.context, EcouteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("aecoute_id", aecoute_id);
				bundle.putString("itemtt", title);
				bundle.putInt("position", position);
				bundle.putString("cname", activity.category);
				intent.putExtras(bundle);
				intent.putExtra("list", activity.audios);
				activity.startActivity(intent);
			}
		}
	}
}
