/*
 * Fills the detail fragment from the article JSON: title marquee, share fields, first image, web
 * content and author avatar. It writes owner fields that other listeners read later: shareText and
 * shareUrl for ShareSheetListener, pendingText for ShareClickListener. Start, finish and failure
 * do nothing, so a failed load leaves the view as it was.
 */
package org.eldelio.fragments;

import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.TransparentImageLoader;

class ArticleLoadResponseListener extends AbStringHttpResponseListener {
	ArticleLoadResponseListener(HumourDetailFragment owner, String id) {
		this.owner = owner;
		newsId = id;
	}

	final HumourDetailFragment owner;
	/**
	 * The article id given by the caller; it becomes shareText rather than any JSON value.
	 */
	private final String newsId;

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		System.out.println("arg1:" + arg1);
		try {
			JSONObject jsonObject = new JSONObject(arg1);
			owner.titleMarquee.setTypeface(owner.typeface);
			owner.titleMarquee.setText(jsonObject.getString("title"));
			owner.draftText = jsonObject.getString("title");
			owner.typeTag = jsonObject.getString("title");
			owner.shareText = newsId;
			owner.shareUrl = jsonObject.getString("title");
			owner.titleMarquee.getPaint().setFakeBoldText(true);
			// extractFirstImageSrc gets the article HTML and owner.imageNames. Its result is kept
			// as pendingText and also sent to the handler as message 889.
			owner.pendingText = CommonUtils.extractFirstImageSrc(jsonObject.getString("content"), owner.imageNames);
			Message msg = Message.obtain();
			msg.what = 889;
			msg.obj = owner.pendingText;
			owner.handler.sendMessage(msg);
			owner.contentWebView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			// Passes a null base URL and a null history URL, and states the HTML type and the
			// UTF-8 encoding explicitly.
			owner.contentWebView.loadDataWithBaseURL(null,
					jsonObject.getString("content"), "text/html", "UTF-8",
					null);
			owner.contentWebView.getSettings().setJavaScriptEnabled(true);
			owner.contentWebView.getSettings().setAllowFileAccess(false);
			owner.contentWebView.getSettings()
					.setPluginState(PluginState.ON);
			owner.contentWebView.getSettings().setLoadWithOverviewMode(true);
			owner.contentWebView.getSettings().setDefaultTextEncodingName(
					"UTF-8");
			owner.contentWebView.getSettings().setLayoutAlgorithm(
					LayoutAlgorithm.SINGLE_COLUMN);
			owner.contentWebView.getSettings().setSupportZoom(true);
			owner.contentWebView.getSettings().setTextZoom(100);
			// The avatar URL is the fixed uploads prefix plus the useravatar file name; it is kept
			// in lastRequest and shown in headImage.
			owner.lastRequest = "http://eldelio.org/uploads/avatar/"
					+ jsonObject.getString("useravatar");
			TransparentImageLoader.display(owner.lastRequest, owner.headImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
