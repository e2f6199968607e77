/*
 * Handles delayed messages for the list screen. Code 1000, which EcouteListVipHttpListener posts
 * after a non-VIP reply, opens VIPinfoActivity; any other code is ignored.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class EcouteListHandler extends Handler {

	final EcouteListActivity	activity;

	EcouteListHandler(EcouteListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message m)
	{
		switch (m.what)
		{
		case 1000:
			activity.startActivity(new Intent(activity, VIPinfoActivity.class));
			break;
		default:
			break;
		}
	}
}
