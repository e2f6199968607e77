/*
 * Receives the VIP check for a history entry. A body of exactly "0" shows an upgrade toast. Any
 * other body, even an empty one, opens Ecoute2Activity at the stored position with the same
 * category name that the non-VIP path uses. A network failure only shows a toast.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class EcouteListHistoryVipHttpListener
		extends
			AbStringHttpResponseListener {

	final EcouteListHistoryItemClickListener	parent;
	/**
	 * Index of the tapped history entry, captured at click time because the reply arrives later.
	 */
	private final int	position;

	EcouteListHistoryVipHttpListener(EcouteListHistoryItemClickListener listener, int position)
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
					Toast.LENGTH_LONG).show();
		} else
		{
			Intent intent = new Intent(parent.activity.context
					, Ecoute2Activity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("cname", "播放记录");
			intent.putExtras(bundle);
			parent.activity.startActivity(intent);
		}
	}
}
