/*
 * Handles the load-more response for the food list by appending each entry of "c" to foodList as
 * an HttpResult. The same response also refreshes totalPagesText, pageIndex (the server total) and
 * maxPageText. onStart clears loadEnabled to block overlapping loads. On failure, currentPage
 * steps back by one and its text copy is rebuilt to match.
 */
package org.eldelio.activity;

import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.HttpResult;

class FoodRefreshListener extends AbStringHttpResponseListener {
	final FoodActivity activity;
	
	FoodRefreshListener(FoodActivity foodActivity)
	{
		activity = foodActivity;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_LONG).show();
		activity.listView.finishLoadMore();
		// currentPageText is rebuilt from the decremented number so the two stay equal:
		// currentPage 3 becomes 2 and the text becomes "2".
		activity.currentPage--;
		activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
		activity.loadEnabled = true;
	}
	
	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onStart() {
		activity.loadEnabled = false;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		Log.e("contnet", content);
		try {
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				activity.totalPagesText = jsonObject.getString("tp");
				// pageIndex takes the server total, which FoodListListener later compares against
				// to count new items on refresh.
				activity.pageIndex = Integer.parseInt(jsonObject
						.getString("total"));
				activity.maxPageText = jsonObject.getString("pagesize");
				JSONArray jsonArray = jsonObject.getJSONArray("c");
				// Every array entry is appended at the end, unlike the refresh path, which inserts
				// at the top; null JSON fields become empty strings.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsontoObject = jsonArray.getJSONObject(i);
					HttpResult obj = new HttpResult();
					obj.setCookie(jsontoObject.isNull("id") ? "" : jsontoObject.getString("id"));
					obj.setToken(jsontoObject.isNull("picture") ? "" : jsontoObject.getString("picture"));
					obj.setSession(jsontoObject.isNull("title_cn") ? "": jsontoObject.getString("title_cn"));
					obj.setMessage(jsontoObject.isNull("width") ? "": jsontoObject.getString("width"));
					obj.setUrl(jsontoObject.isNull("height") ? "": jsontoObject.getString("height"));
					activity.foodList.add(obj);
				}
				// On null content these are skipped, so loadEnabled stays false and load-more is not
				// finished.
				activity.adapter.notifyDataSetChanged();
				activity.listView.finishLoadMore();
				activity.loadEnabled = true;
			}
		} catch (JSONException e) {
			// A malformed body still ends load-more and re-enables loading, but currentPage is not
			// stepped back as it is in onFailure.
			e.printStackTrace();
			activity.listView.finishLoadMore();
			activity.loadEnabled = true;
		}
	}
	
}
