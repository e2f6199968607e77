/*
 * Loads one month of daily entries for JoursMonthActivity and updates its title and its
 * previous/next month links. The month passed to the constructor becomes currentMonth only once a
 * response arrives, so a failed request leaves currentMonth unchanged. onStart shows the progress
 * dialog and clears loadDone, and success, parse failure and network failure all set it again.
 * Success and parse failure also set refreshDone and loadMoreDone, so refresh and load-more are
 * not left blocked.
 */
package org.eldelio.activity;

import android.text.TextUtils;
import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.JournalAdapter;
import org.eldelio.model.Article;
import org.eldelio.util.ToastUtil;

class JoursMonthLoadListener extends AbStringHttpResponseListener {

	final JoursMonthActivity activity;
	private final String month;

	JoursMonthLoadListener(JoursMonthActivity activity, String month) {
		this.activity = activity;
		this.month = month;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
		activity.loadDone = false;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.progressDialog.dismiss();
		activity.currentMonth = month;

		activity.errorView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		try {
			JSONObject object = new JSONObject(content);
			activity.totalPages = object.getString("tp");
			JSONArray array = object.getJSONArray("c");

			// Besides tp and c, the response must carry all five month keys and titles, because a
			// missing one throws JSONException and skips the list update.
			activity.prevMonth = object.getString("prev_month");
			activity.nextMonth = object.getString("next_month");
			activity.prevMonthTitle = object.getString("prev_mtitle");
			activity.nextMonthTitle = object.getString("next_mtitle");
			activity.currMonthTitle = object.getString("curr_mtitle");

			// 更新左右跳转及当月信息
			activity.titleView.setText("法语每日一句（" + activity.currMonthTitle + "）");

			// An empty previous-month title means there is no earlier month, so the link then
			// shows the current month title in hualin_red instead of the pressed colour.
			if (!TextUtils.isEmpty(activity.prevMonthTitle)) {
				activity.prevMonthView.setText(activity.prevMonthTitle);
				activity.prevMonthView.setTextColor(activity.getResources().getColor(R.color.coloryyitempressed));
			} else {
				activity.prevMonthView.setText(activity.currMonthTitle);
				activity.prevMonthView.setTextColor(activity.getResources().getColor(R.color.hualin_red));
			}

			// The next-month link follows the same rule: with an empty next title it repeats the
			// current month in hualin_red.
			if (!TextUtils.isEmpty(activity.nextMonthTitle)) {
				activity.nextMonthView.setText(activity.nextMonthTitle);
				activity.nextMonthView.setTextColor(activity.getResources().getColor(R.color.coloryyitempressed));
			} else {
				activity.nextMonthView.setText(activity.currMonthTitle);
				activity.nextMonthView.setTextColor(activity.getResources().getColor(R.color.hualin_red));
			}

			// Entries are appended to items rather than replacing it. Each is tagged D so the item
			// click listener opens it in the pager, and item is cleared after it is added.
			for (int i = 0; i < array.length(); i++) {
				activity.item = new Article();
				JSONObject obj = array.getJSONObject(i);
				activity.item.setTitle(obj.getString("id"));
				activity.item.setSummary(obj.getString("picture"));
				activity.item.setAuthor(obj.getString("title"));
				activity.item.setLanguage(obj.getString("audio"));
				activity.item.setCategory("D");

				activity.items.add(activity.item);
				activity.item = null;
			}
			activity.adapter = new JournalAdapter(activity.items, activity.context);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.loadDone = true;
			activity.refreshDone = true;
			activity.loadMoreDone = true;
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadDone = true;
			activity.refreshDone = true;
			activity.loadMoreDone = true;
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// The error view, list hiding and toast happen only when the progress dialog exists.
		if (activity.progressDialog != null) {
			activity.loadDone = true;
			activity.progressDialog.dismiss();
			activity.errorView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			ToastUtil.show(activity.context,
					R.string.nointernet);
		}
	}
}
