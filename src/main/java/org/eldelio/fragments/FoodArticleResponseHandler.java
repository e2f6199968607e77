/*
 * Fills FoodDetailFragment's article area from a JSON string reply: title_cn goes into
 * abstractIntro, title_fr into abstractFull, and the HTML content is rendered in contentWebView.
 * Only onSuccess does any work; start, failure and finish do nothing, so a failed request leaves
 * the current views as they were.
 */
package org.eldelio.fragments;

import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class FoodArticleResponseHandler extends AbStringHttpResponseListener {
	final FoodDetailFragment fragment;

	FoodArticleResponseHandler(FoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		fragment.contentWebView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		// The page is blanked before parsing, so a body that is not valid JSON or lacks a key
		// leaves an empty WebView rather than the previous article.
		fragment.contentWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		try {
			JSONObject jsonObject = new JSONObject(arg1);
			fragment.abstractIntro.setText(jsonObject.getString("title_cn"));
			fragment.abstractFull.setText(jsonObject.getString("title_fr"));
			fragment.contentWebView.loadDataWithBaseURL(null, jsonObject.getString("content"), "text/html", "UTF-8", null);
			fragment.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			fragment.contentWebView.getSettings().setSupportZoom(true);
			fragment.contentWebView.getSettings().setTextZoom(100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
	}

	@Override
	public void onFinish() {
	}

}
