/*
 * Handles the first load of the journal list, with the progress dialog shown on start and
 * cancelled on finish. On success the reload layout is hidden, the page count "tp" is read and
 * each "c" entry is appended to jourList as an Article. A new JournalAdapter is then set and the
 * page count is posted to the handler as message 333. On failure the reload layout is shown
 * instead of the list.
 */
package org.eldelio.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.JournalAdapter;
import org.eldelio.model.Article;

class JoursLoadListener extends AbStringHttpResponseListener {
	final JoursActivity activity;
	
	JoursLoadListener(JoursActivity jourActivity)
	{
		activity = jourActivity;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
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
		activity.refreshLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		try {
			JSONObject jsonObject=new JSONObject(content);
			activity.pageCountText = jsonObject.getString("tp");
			
			JSONArray jsonArray=jsonObject.getJSONArray("c");
			for (int i = 0; i < jsonArray.length(); i++) {
				// currentJour is replaced for each entry, so after the loop it holds the last
				// article parsed.
				activity.currentJour = new Article();
				JSONObject instance = jsonArray.getJSONObject(i);
				// Fields are stored crosswise: id goes into title, title into author, content into
				// date, date into source and picture into summary. Code that reads Article must
				// use the same mapping.
				activity.currentJour.setTitle(instance.getString("id"));
				activity.currentJour.setAuthor(instance.getString("title"));
				activity.currentJour.setDate(instance.getString("content"));
				activity.currentJour.setSource(instance.getString("date"));
				activity.currentJour.setSummary(instance.getString("picture"));
				activity.jourList.add(activity.currentJour);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is rebuilt even after a JSONException, so rows parsed before the error are
		// still shown.
		activity.adapter=new JournalAdapter(activity.jourList,activity.context);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
		Message message = Message.obtain();
		// JoursMessageHandler stores message.obj back into pageCountText when it handles 333.
		message.what=333;
		message.obj=activity.pageCountText;
		activity.handler.sendMessage(message);
	}
}
