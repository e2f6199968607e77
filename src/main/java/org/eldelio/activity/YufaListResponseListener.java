/*
 * Fills YufaActivity's chapter list from a JSON reply holding a total-page string tp and a string
 * c that itself holds a JSON array of chapters. Each chapter becomes a Chapter in items, and the
 * first six of each reply also go into guestItems. On success the list gets the adapter, a layout
 * animation and the page total in numView; a failed request toasts nointernet and shows the
 * refresh panel.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Chapter;

class YufaListResponseListener extends AbStringHttpResponseListener {
	final YufaActivity activity;

	YufaListResponseListener(YufaActivity yufaActivity) {
		this.activity = yufaActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_SHORT)
				.show();
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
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
		// Cleared before parsing, so after a parse error items holds only the chapters read
		// before it.
		activity.items.clear();
		try {
			JSONObject json = new JSONObject(content);
			activity.totalPagesText = json.getString("tp");
			String currentPageText = json.getString("c");

			// c is a JSON array encoded as a string, so it is parsed a second time.
			JSONArray ja = new JSONArray(currentPageText);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				// Fields map across names: id to code, type to name, title to description, time to
				// url.
				activity.selectedItem = new Chapter();
				activity.selectedItem.setCode(jo.getString("id"));
				activity.selectedItem.setName(jo.getString("type"));
				activity.selectedItem.setDescription(jo.getString("title"));
				activity.selectedItem.setUrl(jo.getString("time"));

				activity.items.add(activity.selectedItem);
				// Indexes 0 through 5 qualify; guestItems is not cleared first, so repeated
				// replies keep adding to it.
				if(i<6){
					activity.guestItems.add(activity.selectedItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.guestItems.clear();
			activity.adapter.notifyDataSetChanged();
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			return;
		}
		// Runs only after a successful parse; a parse error shows the retry panel instead.
		activity.numView.setText("共"+activity.totalPagesText+"页");
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
		activity.listView.setLayoutAnimation(activity.buildLayoutAnimation());
		activity.refreshLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}
}
