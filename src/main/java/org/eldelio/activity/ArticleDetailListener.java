/*
 * Handles the article-detail HTTP response for ShakeHumourActivity. The JSON body fills the
 * activity's title and share fields, and the first image source of the HTML content is posted to
 * the activity's handler. The content is then rendered in the activity's web view and the author's
 * avatar is loaded. All work happens in onSuccess and writes straight into activity fields; the
 * start, finish and failure callbacks do nothing.
 */
package org.eldelio.activity;

import android.os.Message;
import android.text.TextPaint;
import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.TransparentImageLoader;

class ArticleDetailListener extends AbStringHttpResponseListener {
    final ShakeHumourActivity activity;

    private final String articleId;

    ArticleDetailListener(final ShakeHumourActivity activity, final String articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        System.out.println("arg1:" + arg1);
        // A missing key or malformed body throws JSONException and stops the method at that point,
        // while earlier writes stay. For example, a body with a title but no content still shows
        // the title, but never reaches the handler message, the web view or the avatar.
        try {
            JSONObject jsonObject = new JSONObject(arg1);
            activity.titleText.setTypeface(activity.segoeFont);

            activity.titleText.setText(jsonObject.getString("title"));
            activity.tempText = jsonObject.getString("title");
            activity.pendingId = jsonObject.getString("title");
            activity.shareTitle = articleId;
            activity.shareUrl = jsonObject.getString("title");
            // Fake bold is set on the TextView's own paint, so the existing view and typeface are
            // reused.
            TextPaint textpaint = activity.titleText.getPaint();
            textpaint.setFakeBoldText(true);
            // The first image source found in the content HTML, looked up with activity.tagList,
            // becomes extraText and is also the payload of the handler message below.
            activity.extraText = CommonUtils.extractFirstImageSrc(jsonObject.getString("content"), activity.tagList);
            // Message.obtain takes a pooled message; the activity's handler has to match what 889
            // to receive extraText.
            Message msg = Message.obtain();
            msg.what = 889;
            msg.obj = activity.extraText;
            activity.handler.sendMessage(msg);
            activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // The content is rendered as HTML with a null base URL; the settings after this call
            // change the same WebSettings object.
            activity.webView.loadDataWithBaseURL(null, jsonObject.getString("content"), "text/html", "UTF-8", null);
            activity.webView.getSettings().setJavaScriptEnabled(true);// 可用JS
            activity.webView.getSettings().setAllowFileAccess(false); // 不允许访问本地文件
            activity.webView.getSettings().setAllowFileAccessFromFileURLs(false);
            activity.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            activity.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            activity.webView.getSettings().setLoadWithOverviewMode(true);

            activity.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 支持缩放
            activity.webView.getSettings().setSupportZoom(true);
            activity.webView.getSettings().setTextZoom(100);
            // The avatar address is a fixed server prefix plus the useravatar value; it is kept in
            // pendingUrl and handed to TransparentImageLoader for avatarView.
            activity.pendingUrl = "http://forum.example/uploads/avatar/" + jsonObject.getString("useravatar");

            TransparentImageLoader.display(activity.pendingUrl, activity.avatarView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {

    }
}
