/*
 * Handles pull-to-refresh for the journal list, with pageLoadAllowed cleared in onStart and set
 * again by onSuccess and onFailure. On success each "c" entry is appended to jourList as an
 * Article, using the same field mapping as JoursLoadListener. A new JournalAdapter is then set,
 * the refresh stops and the time is recorded. On failure a toast is shown, the refresh stops and
 * currentPage steps back.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.JournalAdapter;
import org.eldelio.model.Article;

class JoursRefreshListener extends AbStringHttpResponseListener {
	final JoursActivity activity;
	
	JoursRefreshListener(JoursActivity jourActivity)
	{
		activity = jourActivity;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		//加载失败
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_LONG).show();
		activity.listView.stopRefresh();
		activity.currentPage--;
		// currentPageText is rebuilt from the decremented number, so 4 becomes 3 and "3".
		activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
		activity.pageLoadAllowed = true;
	}
	
	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onStart() {
		activity.pageLoadAllowed = false;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		//刷新主题列表
		
		try {
			JSONObject jsonObject=new JSONObject(content);
			// pageCountText is written directly here, without posting message 333 as
			// JoursLoadListener does.
			activity.pageCountText = jsonObject.getString("tp");
			
			JSONArray jsonArray=jsonObject.getJSONArray("c");
			for (int i = 0; i < jsonArray.length(); i++) {
				activity.currentJour = new Article();
				JSONObject instance = jsonArray.getJSONObject(i);
				activity.currentJour.setTitle(instance.getString("id"));
				activity.currentJour.setAuthor(instance.getString("title"));
				activity.currentJour.setDate(instance.getString("content"));
				activity.currentJour.setSource(instance.getString("date"));
				activity.currentJour.setSummary(instance.getString("picture"));
				// New articles go to the end of jourList; the list is not cleared, so earlier rows
				// remain.
				activity.jourList.add(activity.currentJour);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs after a JSONException too, so a malformed body still stops the refresh and
		// re-enables paging.
		activity.adapter=new JournalAdapter(activity.jourList,activity.context);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
		
		activity.listView.stopRefresh();
		activity.listView.setRefreshTime(new Date().toLocaleString());
		
		activity.pageLoadAllowed = true;
	}
}
