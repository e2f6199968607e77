/*
 * Fills another user's profile screen from a JSON reply with an "info" field holding the profile
 * and a "french" field holding skills. onStart shows the progress dialog and clears the activity's
 * items. onSuccess hides the retry layout and fills text, icons and images. onFailure shows the
 * retry layout instead. The nickname and avatar are only rewritten when they differ from the
 * activity's current values, so a repeated load skips reloading an unchanged avatar.
 */
package org.eldelio.activity;

import android.text.TextUtils;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.util.BackgroundLoader;

class OtherPeopleProfileResponse extends AbStringHttpResponseListener {
	final OtherPeopleActivity activity;

	OtherPeopleProfileResponse(OtherPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
		activity.items.clear();
	}

	@Override
	public void onFinish() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.refreshLayout.setVisibility(View.GONE);
		activity.progressDialog.cancel();
		// Any missing field throws JSONException, which ends the update at that point and leaves
		// every later view unchanged.
		try {
			JSONObject json = new JSONObject(content);
			// info is read as text and parsed a second time into its own object that holds the
			// profile fields.
			String info = json.getString("info");
			JSONObject object = new JSONObject(info);

			if (!object.getString("username").equals(activity.nickname)) {
				activity.nickname = object.getString("username");
				activity.titleText.setText(activity.nickname + "的动态");
				activity.usernameText.setText(activity.nickname);
			}

			// Gender "1" shows the male icon, "2" shows the female icon, and any other value hides
			// the icon.
			if (object.getString("gender").equals("1")) {
				activity.flagImage.setVisibility(View.VISIBLE);
				activity.flagImage
				.setBackgroundResource(R.drawable.userinfo_icon_male);
			} else if (object.getString("gender").equals("2")) {
				activity.flagImage.setVisibility(View.VISIBLE);
				activity.flagImage
				.setBackgroundResource(R.drawable.userinfo_icon_female);
			} else {
				activity.flagImage.setVisibility(View.GONE);
			}

			activity.signatureText.setText("个性签名：");
			activity.signatureContentText.setText(object.getString("signature"));
			if (!("http://app.example/uploads/avatar/"
					+ object.getString("avatar"))
					.equals(activity.avatarUrl)) {
				activity.avatarUrl = "http://app.example/uploads/avatar/"
						+ object.getString("avatar");
				AvatarImageLoader.display(activity.avatarUrl,
						activity.headCircleImage);
			}

			// The VIP badge is only ever made visible here; an empty vip value leaves the badge in
			// whatever state it had.
			if (!TextUtils.isEmpty(object.getString("vip"))) {
				activity.vipFlagImage.setVisibility(View.VISIBLE);
			}

			// With a district, all three parts are joined by dashes. Without one, "province-city"
			// is shown if both are present, otherwise just the label; province A, city B and an
			// empty district give "A-B".
			if (object.getString("district").equals("")) {
				if (object.getString("province").equals("")
						|| object.getString("city").equals("")) {
					activity.locationText.setText("当前位置：");
				} else {
					activity.locationText.setText("当前位置："
							+ object.getString("province")
							+ "-"
							+ object.getString("city")
							+ object.getString("district"));
				}
			} else {
				activity.locationText.setText("当前位置："
						+ object.getString("province") + "-"
						+ object.getString("city") + "-"
						+ object.getString("district"));
			}
			BackgroundLoader.load(
					"http://app.example" + object.getString("bg"),
					activity.bigBgImage);

			activity.skillJson = json.getString("french");
			activity.skillText.setText("法语技能：");
			// An empty skills string leaves the skills text as it was; otherwise the six scores go
			// one per line.
			if (!TextUtils.isEmpty(activity.skillJson)) {
				JSONObject jsonObject = new JSONObject(activity.skillJson);
				activity.skillContentText.setText("口语-"
						+ jsonObject.getString("oral") + "\n听力-"
						+ jsonObject.getString("listen") + "\n阅读-"
						+ jsonObject.getString("reading") + "\n写作-"
						+ jsonObject.getString("writing") + "\n综合-"
						+ jsonObject.getString("total") + "\n其他-"
						+ jsonObject.getString("other"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.refreshLayout.setVisibility(View.VISIBLE);
	}
}
