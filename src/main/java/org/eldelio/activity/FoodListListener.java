/*
 * Handles the pull-to-refresh response for the food list. It compares the server's "total" with
 * the activity's pageIndex to count new items. If that count exceeds "pagesize", the list is
 * cleared and page 1 is reloaded; otherwise the new items are inserted at the top. onStart clears
 * refreshEnabled, and onSuccess and onFailure set it again, so a second refresh is blocked while
 * one is running.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.HttpResult;

class FoodListListener extends AbStringHttpResponseListener {
	final FoodActivity activity;
	
	FoodListListener(FoodActivity foodActivity)
	{
		activity = foodActivity;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_LONG).show();
		activity.listView.finishRefresh();
		activity.refreshEnabled = true;
	}
	
	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onStart() {
		activity.refreshEnabled = false;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		if (content != null) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				// minusPage holds the server's total item count, not a difference; the difference
				// is taken against pageIndex, the total recorded at the previous load.
				int minusPage = Integer.parseInt(jsonObject.getString("total"));
				activity.maxPageText = jsonObject.getString("pagesize");
				if (minusPage - activity.pageIndex > 0) {
					// Example: pageIndex 40, total 55, pagesize 10 gives 15 new items, which is
					// more than a page, so the list restarts from page 1 rather than splicing in a
					// partial set.
					if (minusPage - activity.pageIndex > Integer
							.parseInt(activity.maxPageText)) {
						activity.foodList.clear();
						activity.loadFirstPage("1");
						activity.currentPageText = "1";
					} else {
						JSONArray jsonArray = jsonObject.getJSONArray("c");
						// Exactly total minus pageIndex entries are read from "c", so the array
						// must start with the newest items; a shorter array throws a
						// JSONException, which is caught below.
						for (int i = 0; i < minusPage - activity.pageIndex; i++) {
							JSONObject jsontoObject = jsonArray.getJSONObject(i);
							HttpResult obj = new HttpResult();
							obj.setCookie(jsontoObject.isNull("id") ? "" : jsontoObject.getString("id"));
							obj.setToken(jsontoObject.isNull("picture") ? "" : jsontoObject.getString("picture"));
							obj.setSession(jsontoObject.isNull("title_cn") ? "": jsontoObject.getString("title_cn"));
							obj.setMessage(jsontoObject.isNull("width") ? "": jsontoObject.getString("width"));
							obj.setUrl(jsontoObject.isNull("height") ? "": jsontoObject.getString("height"));
							// Inserting at index i keeps the new items in server order ahead of
							// the existing rows.
							activity.foodList.add(i, obj);
						}
					}
					// Storing the new total makes the next refresh count only items added after
					// this one.
					activity.pageIndex = minusPage;
				} else {
					Toast.makeText(activity.context, "已经是最新内容...",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// These run for null content and after a JSONException too, so the indicator stops and
		// refreshing is re-enabled in those cases.
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishRefresh();
		activity.listView.setRefreshTime(new Date().toLocaleString());
		activity.refreshEnabled = true;
	}
	
}
