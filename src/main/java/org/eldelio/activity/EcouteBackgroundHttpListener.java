/*
 * Collects background picture candidates for EcouteActivity from a JSON array response. Each
 * element's picture field becomes a Payload appended to backgroundCandidates. Success sets
 * randomBackground; failure clears backgroundUrl and randomBackground and shows a toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Payload;

class EcouteBackgroundHttpListener
		extends
			AbStringHttpResponseListener {

	final EcouteActivity activity;

	EcouteBackgroundHttpListener(EcouteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error)
	{
		activity.backgroundUrl = "";
		activity.randomBackground = false;
		Toast.makeText(activity, "背景加载失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onSuccess(int statusCode, String content)
	{
		// Set before parsing, so it stays true even when the body is malformed and nothing gets
		// added.
		activity.randomBackground = true;
		try
		{
			JSONArray ja = new JSONArray(content);
			// Payloads added before a JSONException stay in the list; the remaining elements are
			// skipped.
			for (int j = 0; j < ja.length(); j++)
			{
				JSONObject item = ja.getJSONObject(j);
				Payload payload = new Payload();
				payload.setData(item.getString("picture"));
				activity.backgroundCandidates.add(payload);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
