/*
 * Fills ZixunDetailFragment from the JSON article reply. Title, source and time go into text
 * views, and the title is also kept as the extra, keyword and share text. The HTML content goes
 * into contentWebView and the author's avatar into headImage. A value taken from the content is
 * also sent to the fragment's handler as message 889. The articleId given at construction becomes
 * shareUrl.
 */
package org.eldelio.fragments;

import android.os.Message;
import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.TransparentImageLoader;

/**
 * 获取资讯文章内容的HTTP异步响应处理器
 */
class ZixunArticleResponseHandler extends AbStringHttpResponseListener {
	final ZixunDetailFragment fragment;
	/**
	 * The caller supplies this id, and it is stored as the fragment's shareUrl on success.
	 */
	private final String articleId;

	ZixunArticleResponseHandler(ZixunDetailFragment fragment, String articleId) {
		this.fragment = fragment;
		this.articleId = articleId;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		// getString throws on a missing key, so the steps before it stay applied. For example,
		// with no useravatar the article still shows, but headImage is never set.
		try {
			JSONObject jsonObject = new JSONObject(arg1);
			fragment.titleMarquee.setTypeface(fragment.typeface);
			fragment.titleMarquee.setText(jsonObject.getString("title"));
			fragment.extraText = jsonObject.getString("title");
			fragment.keyword = jsonObject.getString("title");
			fragment.shareUrl = articleId;
			fragment.shareContent = jsonObject.getString("title");
			fragment.othersText.setText("来源：" + jsonObject.getString("source"));
			fragment.titleMarquee.getPaint().setFakeBoldText(true);
			fragment.sourceText.setText("发表于：" + jsonObject.getString("time"));
			// shareTitle holds the result of CommonUtils.extractFirstImageSrc over the content and
			// fragment.tagList, and is then passed on to the handler.
			fragment.shareTitle = CommonUtils.extractFirstImageSrc(jsonObject.getString("content"), fragment.tagList);
			// Message.obtain takes a pooled message. The fragment's handler must match the code
			// 889, and obj carries shareTitle.
			Message msg = Message.obtain();
			msg.what = 889;
			msg.obj = fragment.shareTitle;
			fragment.handler.sendMessage(msg);
			fragment.contentWebView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			// The cache mode is set before loading; the settings that follow are applied after the
			// content has already been loaded.
			fragment.contentWebView.loadDataWithBaseURL(null, jsonObject.getString("content"), "text/html", "UTF-8", null);
			fragment.contentWebView.getSettings().setJavaScriptEnabled(true);
			fragment.contentWebView.getSettings().setAllowFileAccess(false);
			fragment.contentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			// this will make  wide content fit the screen
			fragment.contentWebView.getSettings().setLoadWithOverviewMode(true);
			fragment.contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
			fragment.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			fragment.contentWebView.getSettings().setSupportZoom(true);
			fragment.contentWebView.getSettings().setTextZoom(100);
			// The avatar address is a fixed upload prefix plus the useravatar value. It is kept in
			// draftText and shown through TransparentImageLoader.
			fragment.draftText = "http://app.example/uploads/avatar/" + jsonObject.getString("useravatar");
			TransparentImageLoader.display(fragment.draftText, fragment.headImage);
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
