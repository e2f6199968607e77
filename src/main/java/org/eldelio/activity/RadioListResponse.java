/*
 * Loads the radio station list. onStart shows the loading dialog; onSuccess parses a JSON array
 * into Property2 entries and fills nine title and description slots; onFailure shows the error
 * view. Each entry stores title as key, src as value and intro as type, so the slots read getKey
 * for titles and getType for descriptions.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Property2;
import org.eldelio.util.ToastUtil;

class RadioListResponse extends AbStringHttpResponseListener {
	final RadioActivity2 activity;

	RadioListResponse(RadioActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The content view is shown before parsing; a parse failure switches it back through
		// onFailure.
		activity.loadingDialog.cancel();
		activity.contentView.setVisibility(View.VISIBLE);
		activity.errorView.setVisibility(View.GONE);
		// 获取RadioList
		try {
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Property2 radio = new Property2();
				radio.setType(json.getString("intro"));
				radio.setValue(json.getString("src"));
				radio.setKey(json.getString("title"));
				// Entries are appended to whatever radioList already holds, and the slots below
				// read only indexes 0 to 8.
				activity.radioList.add(radio);
			}
			// Nine is the number of fixed slots: with 12 entries, the last three stay in radioList
			// but get no slot.
			if (activity.radioList.size() < 9)
				throw new JSONException("fewer than nine stations");
		} catch (JSONException e) {
			// A reply that does not parse, or holds fewer than the nine stations the slots need,
			// shows onFailure's state; its entries are dropped so a retry shows none.
			e.printStackTrace();
			activity.radioList.clear();
			onFailure(statusCode, content, e);
			return;
		}

		// Reached only when radioList holds nine or more entries, so every get below finds an
		// element.
		activity.titleView0.setText(activity.radioList.get(0).getKey());
		activity.titleView1.setText(activity.radioList.get(1).getKey());
		activity.titleView2.setText(activity.radioList.get(2).getKey());
		activity.titleView3.setText(activity.radioList.get(3).getKey());
		activity.titleView4.setText(activity.radioList.get(4).getKey());
		activity.titleView5.setText(activity.radioList.get(5).getKey());
		activity.titleView6.setText(activity.radioList.get(6).getKey());
		activity.titleView7.setText(activity.radioList.get(7).getKey());
		activity.titleView8.setText(activity.radioList.get(8).getKey());

		activity.descView0.setText(activity.radioList.get(0).getType());
		activity.descView1.setText(activity.radioList.get(1).getType());
		activity.descView2.setText(activity.radioList.get(2).getType());
		activity.descView3.setText(activity.radioList.get(3).getType());
		activity.descView4.setText(activity.radioList.get(4).getType());
		activity.descView5.setText(activity.radioList.get(5).getType());
		activity.descView6.setText(activity.radioList.get(6).getType());
		activity.descView7.setText(activity.radioList.get(7).getType());
		activity.descView8.setText(activity.radioList.get(8).getType());
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.loadingDialog.cancel();
		activity.contentView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
		ToastUtil.show(activity.context, "加载失败");
	}
}
