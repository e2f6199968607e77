package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class MyAccountVipStatusResponse extends AbStringHttpResponseListener {
	final MyAccountActivity activity;

	MyAccountVipStatusResponse(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			// A body of exactly "0" means no VIP. Anything else is parsed as JSON with start_date,
			// end_date and left.
			if (content.equals("0")) {
				activity.toVipText.setText("学堂 VIP 升级");
				activity.defaultState = 0;
				activity.usernameText.setTextColor(activity.blackColor);
				activity.vipFlagImage.setVisibility(View.GONE);
			} else {
				activity.usernameText.setTextColor(activity.redColor);
				JSONObject json = new JSONObject(content);
				activity.signature = json.getString("start_date");
				activity.location = json.getString("end_date");
				// left is shown as a day count, so "12" is displayed as "12天".
				activity.skill = json.getString("left");

				activity.startTimeText.setText(activity.signature);
				activity.endTimeText.setText(activity.location);
				activity.remainTimeText.setText(activity.skill + "天");
				activity.toVipText.setText("学堂 VIP 续费");
				activity.defaultState = 1;
				activity.vipFlagImage.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG)
		.show();
		activity.toVipText.setText("点击重试");
		// Setting -1 makes the next tap on the VIP button retry the request instead of opening the
		// VIP page.
		activity.defaultState = -1;
	}
}
