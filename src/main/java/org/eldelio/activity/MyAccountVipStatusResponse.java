/*
 * Applies the VIP status reply to the account screen and sets vipflag, which MyAccountVipListener
 * reads to choose between opening VipActivity and retrying. A bare "0" means no membership; any
 * other body is parsed as JSON carrying start date, end date and days left.
 */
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
			// The "0" test runs before parsing because "0" is not a JSON object; if a non-"0" body
			// fails to parse, the name is already red and vipflag is left unchanged.
			if (content.equals("0")) {
				activity.tovip.setText("学堂 VIP 升级");
				activity.vipflag = 0;
				activity.username1.setTextColor(activity.black);
				activity.huiyuan.setVisibility(View.GONE);
			} else {
				activity.username1.setTextColor(activity.red);
				JSONObject json = new JSONObject(content);
				activity.starttime = json.getString("start_date");
				activity.endtime = json.getString("end_date");
				activity.left = json.getString("left");

				activity.st_tv.setText(activity.starttime);
				activity.end_tv.setText(activity.endtime);
				activity.lf_tv.setText(activity.left + "天");
				activity.tovip.setText("学堂 VIP 续费");
				activity.vipflag = 1;
				activity.huiyuan.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG)
		.show();
		// vipflag -1 makes the next VIP button press call getVipinfo instead of opening the VIP
		// screen.
		activity.tovip.setText("点击重试");
		activity.vipflag = -1;
	}
}
