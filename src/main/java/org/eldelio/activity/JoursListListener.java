/*
 * Parses a top-level JSON array of journal ids, storing each id as an Article title in the static
 * JoursActivity.jours list. loadCount is set to the array length, and JoursItemClickListener
 * passes it to JourViewpager. Failure only shows a toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Article;

class JoursListListener extends AbStringHttpResponseListener {
	final JoursActivity activity;
	
	JoursListListener(JoursActivity jourActivity)
	{
		activity = jourActivity;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		//加载失败
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONArray jsonArray=new JSONArray(content);
			// loadCount is set before the loop, so a JSONException partway through leaves it
			// larger than the number of articles added.
			activity.loadCount=jsonArray.length();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				Article zixun = new Article();
				zixun.setTitle(object.getString("id"));
				// Articles are appended to the static list without clearing it, so repeated
				// responses accumulate.
				JoursActivity.jours.add(zixun);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
