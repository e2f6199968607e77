/*
 * Starts the like flow for one list item. When the user is logged in, it asks the server for the
 * user's like state on that item, and LikeResponseListener turns the reply into an add or remove
 * prompt.
 */
package org.eldelio.adapter;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

import org.eldelio.model.Address;

class LikeClickListener implements View.OnClickListener {
	private final int position;
	final ShoutingAdapter adapter;

	LikeClickListener(ShoutingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is read at click time, so if the list has changed, this gets whatever item now
		// sits at this index.
		Address pendingItem = adapter.items.get(position);
		if (adapter.preferences.getBoolean("isLogin", false)) {
			AbRequestParams requestParams = new AbRequestParams();
			requestParams.put("user_id", adapter.preferences.getString("id", ""));
			requestParams.put("parent_id", pendingItem.getCountry());
			requestParams.put("type", "5");
			adapter.httpUtil.post("http://app.example/comm/liked", requestParams, new LikeResponseListener(this, pendingItem));
		} else {
			Toast.makeText(adapter.context, "请登录示例社区后点赞...", Toast.LENGTH_SHORT).show();
		}
	}
}
