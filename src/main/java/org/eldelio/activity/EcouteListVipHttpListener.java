/*
 * Acts on the VIP check for a tapped track. A body of exactly "0" shows an upgrade toast and, 2000
 * ms later, sends code 1000 to the activity's handler, which opens VIPinfoActivity. Any other body
 * opens EcouteActivity with the same extras as the non-VIP path, plus an isvip flag.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;
import org.eldelio.model.UserProfile2;

class EcouteListVipHttpListener extends AbStringHttpResponseListener {

	final EcouteListItemClickListener	parent;
	/**
	 * Index of the tapped track, kept so the reply can find the same entry in audios.
	 */
	private final int	position;

	EcouteListVipHttpListener(EcouteListItemClickListener listener, int position)
	{
		super();
		parent = listener;
		this.position = position;
	}

	@Override
	public void onFailure(final int statusCode, final String content, final Throwable error)
	{
		Toast.makeText(parent.activity.context, R.string.nointernet, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onSuccess(final int statusCode, final String content)
	{
		// "0" means the user is not a VIP
		if ((content.equals("0")))
		{
			Toast.makeText(parent.activity.context, "请升级示例站 VIP 后查看相关内容",
					Toast.LENGTH_SHORT).show();
			// Message.obtain takes a message from the global pool; EcouteListHandler treats what
			// code 1000 as the cue to open VIPinfoActivity.
			Message msg = Message.obtain();
			msg.what = 1000;
			parent.activity.handler.sendMessageDelayed(msg, 2000);
		} else
		{
			UserProfile2 m = parent.activity.audios.get(position);
			String aecoute_id = m.getNickname();
			String title = m.getBirthday();
			Intent intent = new Intent(parent.activity.context, EcouteActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("aecoute_id", aecoute_id);
			bundle.putString("itemtt", title);
			bundle.putInt("position", position);
			bundle.putString("cname", parent.activity.category);
			// isVip is compared as a string: "1" gives true, and anything else, including "0",
			// gives false.
			if (parent.activity.isVip.equals("1"))
			{
				bundle.putBoolean("isvip", true);
			} else
				bundle.putBoolean("isvip", false);
			intent.putExtras(bundle);
			intent.putExtra("list", parent.activity.audios);
			parent.activity.startActivity(intent);
		}
	}
}
