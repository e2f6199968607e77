/*
 * Handles pull-to-refresh for the humour list. Each entry of "c" is appended to the static
 * humourList as a ContactInfo. A new adapter is then set, the refresh indicator is stopped and the
 * refresh time is recorded. On failure a toast is shown, the refresh stops, currentPage steps back
 * and refreshEnabled is set again.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.HumourListAdapter;
import org.eldelio.model.ContactInfo;
import org.eldelio.util.ToastUtil;

class HumourRefreshListener extends AbStringHttpResponseListener {
	final HumourActivity activity;
	
	HumourRefreshListener(HumourActivity humourActivity)
	{
		activity = humourActivity;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		ToastUtil.show(activity.context, R.string.nointernet);
		activity.listView.stopRefresh();
		activity.currentPage--;
		// currentPageText is rebuilt from the decremented number, so 4 becomes 3 and "3".
		activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
		activity.refreshEnabled = true;
	}
	
	@Override
	public void onFinish() {
		activity.progressDialog.cancel();
	}
	
	@Override
	public void onStart() {
		// refreshEnabled stays false until success, a JSONException or failure.
		activity.refreshEnabled = false;
		activity.progressDialog.show();
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			activity.totalPagesText = jsonObject.getString("tp");
			String updateResult = jsonObject.getString("c");
			JSONArray jsonArray = new JSONArray(updateResult);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject instance = jsonArray.getJSONObject(i);
				String id = instance.getString("id");
				String title = instance.getString("title");
				ContactInfo cm = new ContactInfo();
				cm.setName(id);
				cm.setPhone(title);
				// Rows are appended and the list is not cleared, so rows already shown stay ahead
				// of the refreshed ones.
				HumourActivity.humourList.add(cm);
			}
			// A new adapter over the same static list replaces the old one on each response.
			activity.adapter = new HumourListAdapter(HumourActivity.humourList,activity.context);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			
			activity.listView.stopRefresh();
			// The refresh time is the device's current time, formatted for the default locale.
			activity.listView.setRefreshTime(new Date().toLocaleString());
			activity.refreshEnabled = true;
		} catch (JSONException e) {
			// A malformed body stops the refresh and re-enables it without changing currentPage,
			// unlike onFailure.
			e.printStackTrace();
			activity.listView.stopRefresh();
			activity.refreshEnabled = true;
		}
	}
	
}
