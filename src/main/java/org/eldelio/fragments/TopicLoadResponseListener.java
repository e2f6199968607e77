/*
 * Handles the topic detail reply by filling the fragment's header views and loading the topic HTML
 * into its web view. The same JSON also sets the fields that the share flow reads later:
 * shareTitle, shareContent and shareUrl. A message tagged 888 with shareUrl is sent to the
 * fragment's handler. Web view settings are applied after the content is loaded. The start, finish
 * and failure callbacks do nothing, and a reply missing any expected key stops the update partway.
 */
package org.eldelio.fragments;

import android.os.Message;
import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.util.CommonUtils;

class TopicLoadResponseListener extends AbStringHttpResponseListener {
    final TaolunDetailFragment outer;
    private final String topicId;

    TopicLoadResponseListener(TaolunDetailFragment fragment, String topicId) {
        this.outer = fragment;
        this.topicId = topicId;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onFinish() {
    }

    public void onStart() {
    }

    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject json = new JSONObject(content);
            this.outer.titleView.setTypeface(this.outer.segoeTypeface);
            this.outer.titleView.setText(json.getString("title"));
            // shareTitle holds the topic id from the constructor, not the title;
            // ShareOptionListener appends it to the topic URL.
            this.outer.shareTitle = this.topicId;
            this.outer.shareContent = json.getString("title");
            this.outer.currentText = json.getString("title");
            this.outer.topicTitle = json.getString("title");
            this.outer.otherText2.setText(json.getString("username"));
            this.outer.titleView.getPaint().setFakeBoldText(true);
            this.outer.otherText.setText("发表于：" + json.getString("time"));
            // The cache mode is set before loadDataWithBaseURL so it applies to this load.
            this.outer.webView.getSettings().setCacheMode(2);
            // A null base URL and null history URL are passed, so the HTML is loaded without a
            // base page address.
            this.outer.webView.loadDataWithBaseURL((String)null, json.getString("content"), "text/html", "UTF-8", (String)null);
            // extractFirstImageSrc finds the first image source in the HTML and is also given
            // emojiNames; an empty result makes ShareClickListener2 use the bundled preview image.
            this.outer.shareUrl = CommonUtils.extractFirstImageSrc(json.getString("content"), this.outer.emojiNames);
            Message message = Message.obtain();
            message.what = 888;
            message.obj = this.outer.shareUrl;
            // The handler gets shareUrl right after it is computed, before the remaining web view
            // settings are changed.
            this.outer.handler.sendMessage(message);
            this.outer.webView.getSettings().setJavaScriptEnabled(false);
            this.outer.webView.getSettings().setAllowFileAccess(false);
            this.outer.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            this.outer.webView.getSettings().setLoadWithOverviewMode(true);
            this.outer.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            this.outer.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            this.outer.webView.getSettings().setSupportZoom(true);
            this.outer.webView.getSettings().setTextZoom(100);
            // The avatar URL is built by appending the "useravatar" value to the uploads path and
            // is kept in topicLink before it is displayed.
            this.outer.topicLink = "http://community.example/uploads/avatar/" + json.getString("useravatar");
            AvatarImageLoader.display(this.outer.topicLink, this.outer.headImage);
        } catch (JSONException e) {
            // A missing key or bad JSON is only printed, so fields set before the failing key keep
            // their new values.
            e.printStackTrace();
        }

    }
}
