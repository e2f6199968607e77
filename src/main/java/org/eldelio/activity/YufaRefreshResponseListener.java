/*
 * Handles the reply to a list refresh in YufaActivity: canLoadPage is false while it runs, and
 * failure or success stops the refresh header and sets canLoadPage true again. Parsed chapters are
 * appended to items without clearing it, and the refresh time is stamped with the current local
 * time.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Chapter;

class YufaRefreshResponseListener extends AbStringHttpResponseListener {
		final YufaActivity activity;

		YufaRefreshResponseListener(YufaActivity yufaActivity) {
			this.activity = yufaActivity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Toast.makeText(activity.context, R.string.nointernet,
					Toast.LENGTH_LONG).show();
			// A failed request also steps currentPage back by one, e.g. 2 to 1, and copies it into
			// pageText.
			activity.currentPage = activity.currentPage - 1;
			activity.pageText = activity.currentPage + "";
			activity.listView.stopRefresh();
			activity.canLoadPage = true;
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onStart() {
			activity.canLoadPage = false;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				JSONObject json = new JSONObject(content);
				activity.totalPagesText = json.getString("tp");
				String currentPageText = json.getString("c");

				JSONArray ja = new JSONArray(currentPageText);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					activity.selectedItem = new Chapter();
					activity.selectedItem.setCode(jo.getString("id"));
					activity.selectedItem.setName(jo.getString("type"));
					activity.selectedItem.setDescription(jo.getString("title"));
					activity.selectedItem.setUrl(jo.getString("time"));

					activity.items.add(activity.selectedItem);
				}
			} catch (JSONException e) {
				// A parse error is only logged; the adapter reset and refresh stop below still
				// run, keeping any chapters added before the error.
				e.printStackTrace();
			}
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.listView.stopRefresh();
			activity.listView.setRefreshTime(new Date().toLocaleString());
			activity.canLoadPage = true;
		}
	}
