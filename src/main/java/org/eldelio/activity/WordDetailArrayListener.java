/*
 * Fills the detail screen from a reply that is a JSON array whose first object holds the word:
 * conju goes to lastWord, spell and pronounciation to their text views, and the explaination HTML
 * into the web view. Success hides the refresh layout and shows the web view; failure does the
 * reverse and shows the no-internet toast. The progress dialog is shown on start and cancelled on
 * finish or failure.
 */
package org.eldelio.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class WordDetailArrayListener extends AbStringHttpResponseListener {

	final ShengciDetailActivity activity;

	// 选词或者验证结果时，jsonarray解析
	WordDetailArrayListener(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		this.activity.progressDialog.cancel();
		Toast.makeText(this.activity.context, R.string.nointernet,
				Toast.LENGTH_SHORT).show();
		this.activity.refreshLayout.setVisibility(View.VISIBLE);
		this.activity.webView.setVisibility(View.GONE);

	}

	@Override
	public void onFinish() {
		this.activity.progressDialog.cancel();
	}

	@Override
	public void onStart() {
		this.activity.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		try {
			JSONArray mainJsonArray = new JSONArray(content);
			// Only element 0 is read; an empty array throws before any field is set, and the
			// exception is printed with the screen left as it was.
			JSONObject mainObject = mainJsonArray.getJSONObject(0);
			this.activity.lastWord = mainObject.getString("conju");
			this.activity.wordText.setText(mainObject.getString("spell"));
			this.activity.pronunciationText.setText(mainObject
					.getString("pronounciation"));

			this.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			// Loading an empty page first clears the previous word's content before the new HTML
			// is loaded.
			this.activity.webView.loadDataWithBaseURL(null, "", "text/html",
					"UTF-8", null);
			this.activity.webView.loadDataWithBaseURL(null,
					mainObject.getString("explaination"), "text/html", "UTF-8",
					null);
			// Color 0 is fully transparent, so the layout behind the web view shows through.
			this.activity.webView.setBackgroundColor(0); // 设置背景色
			this.activity.webView
					.getSettings()
					.setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
			this.activity.webView.getSettings().setSupportZoom(true); // 可以缩放
			this.activity.webView
					.getSettings()
					.setTextSize(
							WebSettings.TextSize.NORMAL); // 设置文字大小

			// Visibility switches only after every field parsed; a missing key jumps to the catch
			// with the refresh layout and web view left as they were.
			this.activity.refreshLayout.setVisibility(View.GONE);
			this.activity.webView.setVisibility(View.VISIBLE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
