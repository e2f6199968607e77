/*
 * Shows one article from a JSON reply: the content field is HTML that goes into the activity's
 * WebView, which then replaces the refresh panel. Start and finish show and cancel the progress
 * dialog, and a failed request toasts nointernet and shows the refresh panel.
 */
package org.eldelio.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class YufaDetailResponseListener extends AbStringHttpResponseListener {
	final YufaDetailActivity activity;

	YufaDetailResponseListener(YufaDetailActivity yufaDetailActivity) {
		this.activity = yufaDetailActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.progressDialog.cancel();
		Toast.makeText(activity.context, R.string.nointernet,
				Toast.LENGTH_SHORT).show();
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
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
		try {
			// A body that is not JSON or lacks content ends in the catch, which leaves both views
			// as they were.
			JSONObject json = new JSONObject(content);
			// With a null base URL, relative links in the HTML have no page address to resolve
			// against.
			String articleContent = json.getString("content");
			// 加载服务器端html

			activity.webView.loadDataWithBaseURL(null, articleContent,
					"text/html", "UTF-8", null);
			activity.webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			activity.webView.getSettings().setSupportZoom(true);
			activity.webView.getSettings().setTextSize(
					WebSettings.TextSize.NORMAL);
			activity.refreshLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
};
