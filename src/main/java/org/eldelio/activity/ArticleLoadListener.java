/*
 * Handles the article-detail response for ShakeZixunActivity. It parses the JSON body and fills
 * the title, source and date views. It also stores the title and newsId in fields that
 * OpenCommentsListener2 and ShareSheetItemListener read later. It then takes a thumbnail address
 * from the HTML content, posts it to the activity's handler, renders the HTML in the WebView and
 * starts loading the author avatar. A JSONException at any getString skips every step after it, so
 * the fields set later keep their earlier values; start, finish and failure do nothing.
 */
package org.eldelio.activity;

import android.os.Message;
import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.TransparentImageLoader;

/**
 * 接收文章详情加载监听
 */
class ArticleLoadListener extends AbStringHttpResponseListener {
	final ShakeZixunActivity activity;
	private final String newsId;

	ArticleLoadListener(ShakeZixunActivity outerinstance, String newsId) {
		this.activity = outerinstance;
		this.newsId = newsId;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// 加载文章详情完成
		try {
			JSONObject zixunInfo = new JSONObject(content);
			activity.titleText.setTypeface(activity.typeface);
			activity.titleText.setText(zixunInfo.getString("title"));
			activity.commentText = zixunInfo.getString("title");
			activity.newsTitle = zixunInfo.getString("title");
			// shareTitle holds the news id, not a title; ShareSheetItemListener appends it to the
			// shared page address.
			activity.shareTitle = newsId;
			activity.shareContent = zixunInfo.getString("title");
			activity.othersText.setText("来源：" + zixunInfo.getString("source"));
			activity.titleText.getPaint().setFakeBoldText(true);
			activity.dateText.setText("发表于：" + zixunInfo.getString("time"));

			// 从网页正文提取分享时的缩略图
			activity.shareLink = CommonUtils.extractFirstImageSrc(zixunInfo.getString("content"), activity.shareTargets);
			// Message.obtain reuses a pooled message; what=889 is the code the activity's handler
			// must match to receive the thumbnail address in obj.
			Message msg = Message.obtain();
			msg.what = 889;
			msg.obj = activity.shareLink;
			activity.handler.sendMessage(msg);

			activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			activity.webView.loadDataWithBaseURL(null, zixunInfo.getString("content"), "text/html", "UTF-8", null);
			activity.webView.getSettings().setJavaScriptEnabled(true);
			activity.webView.getSettings().setAllowFileAccess(true);
			activity.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			activity.webView.getSettings().setLoadWithOverviewMode(true);
			activity.webView.getSettings().setDefaultTextEncodingName("UTF-8");
			activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			activity.webView.getSettings().setSupportZoom(true);
			activity.webView.getSettings().setTextZoom(100);

			// 加载作者头像
			activity.pendingUrl = "http://app.example/uploads/avatar/" + zixunInfo.getString("useravatar");
			TransparentImageLoader.display(activity.pendingUrl, activity.headImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}
}
