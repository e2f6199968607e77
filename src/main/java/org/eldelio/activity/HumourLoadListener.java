/*
 * Handles the first load of the humour list, with the progress dialog shown in onStart and
 * cancelled in onFinish. On success both static lists are cleared and each entry of "c" becomes a
 * ContactInfo, with id as name and title as phone. The first six entries are also kept in
 * cachedHumourList. A new adapter is then set and the page count is posted to the activity's
 * handler as message 335. On failure the list is hidden and the reload layout is shown.
 */
package org.eldelio.activity;

import android.os.Message;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.HumourListAdapter;
import org.eldelio.model.ContactInfo;
import org.eldelio.util.ToastUtil;

class HumourLoadListener extends AbStringHttpResponseListener {
	final HumourActivity activity;

	HumourLoadListener(HumourActivity humourActivity) {
		activity = humourActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		// 失败，显示重新加载
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		ToastUtil.show(activity.context, R.string.nointernet);
	}

	@Override
	public void onFinish() {
		activity.progressDialog.cancel();
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Clearing both static lists first keeps a reload from duplicating rows;
		// HumourItemClickListener reads these lists directly.
		HumourActivity.humourList.clear();
		HumourActivity.cachedHumourList.clear();

		activity.refreshLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		try {
			JSONObject jsonObject = new JSONObject(content);
			activity.totalPagesText = jsonObject.getString("tp");
			String updateResult = jsonObject.getString("c");
			JSONArray jsonArray = new JSONArray(updateResult);
			for (int i = 0; i < jsonArray.length(); i++) {
				// pageOffset is set on every pass, so it ends equal to the number of items
				// received; an empty array leaves it unchanged.
				activity.pageOffset = jsonArray.length();
				JSONObject instance = jsonArray.getJSONObject(i);
				String id = instance.getString("id");
				String title = instance.getString("title");
				ContactInfo cm = new ContactInfo();
				cm.setName(id);
				cm.setPhone(title);
				HumourActivity.humourList.add(cm);
				// 前6条数据另存一份
				if (i < 6) {
					HumourActivity.cachedHumourList.add(cm);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is rebuilt even after a JSONException, so rows parsed before the error are
		// still shown.
		activity.adapter = new HumourListAdapter(HumourActivity.humourList, activity.context);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
		Message message = Message.obtain();
		// HumourMessageHandler copies message.obj back into totalPagesText when it handles 335.
		message.what = 335;
		message.obj = activity.totalPagesText;
		activity.handler.sendMessage(message);
	}

}
