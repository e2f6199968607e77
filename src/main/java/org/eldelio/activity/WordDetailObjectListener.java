/*
 * Fills the detail screen from a reply that is one JSON object: conju goes to lastWord, spell and
 * pronounciation to their text views, and the explaination HTML into the web view, after which the
 * collected check runs for the spelled word. Success hides the collect and speak buttons and the
 * refresh layout, shows the web view, and sets the conjugate button from lastWord; failure shows
 * the refresh layout and the no-internet toast. The progress dialog is shown on start and
 * cancelled on finish or failure.
 */
package org.eldelio.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class WordDetailObjectListener extends AbStringHttpResponseListener {

	final ShengciDetailActivity activity;

	// 获取单词详细信息时jsonobject解析
	WordDetailObjectListener(ShengciDetailActivity activity) {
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
		// Both buttons are hidden on every success, before parsing, and nothing in these callbacks
		// shows them again.
		this.activity.collectButton.setVisibility(View.GONE);
		this.activity.speakButton.setVisibility(View.GONE);
		try {
			JSONObject mainJsonObject = new JSONObject(content);
			this.activity.lastWord = mainJsonObject.getString("conju");
			this.activity.wordText.setText(mainJsonObject.getString("spell"));
			this.activity.pronunciationText.setText(mainJsonObject
					.getString("pronounciation"));

			this.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			// Loading an empty page first clears the previous word's content before the new HTML
			// is loaded.
			this.activity.webView.loadDataWithBaseURL(null, "", "text/html",
					"UTF-8", null);
			this.activity.webView.loadDataWithBaseURL(null,
					mainJsonObject.getString("explaination"), "text/html",
					"UTF-8", null);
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

			this.activity.refreshLayout.setVisibility(View.GONE);
			this.activity.webView.setVisibility(View.VISIBLE);

			// The collected check runs only once the page is shown; a parse error earlier skips
			// it.
			this.activity.checkCollected(mainJsonObject.getString("spell"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even after a parse error, using whatever lastWord held before: "0" hides the
		// conjugate button but keeps its space, "1" shows it, and any other value leaves it
		// unchanged.
		if ("0".equals(this.activity.lastWord)) {
			this.activity.conjugateButton.setVisibility(View.INVISIBLE);
		} else if ("1".equals(this.activity.lastWord)) {
			this.activity.conjugateButton.setVisibility(View.VISIBLE);
		}
	}
}
