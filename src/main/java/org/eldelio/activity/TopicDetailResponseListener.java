/*
 * Fills the topic screen from the topic detail JSON: title, author, time, the HTML body in the web
 * view, and the author avatar. It also sets the share fields read by ShareSheetListener2 and
 * OpenCommentsListener. Then it extracts the first image src from the body as replyTarget and
 * posts it to the activity's handler. All steps run in order inside one try, so a missing key
 * stops the rest and leaves later fields at their previous values.
 */
package org.eldelio.activity;

import android.os.Message;
import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.AvatarImageLoader;
import org.eldelio.util.CommonUtils;

class TopicDetailResponseListener extends AbStringHttpResponseListener {
    private final String topicId;
    final ShakeTaolunActivity activity;

    TopicDetailResponseListener(ShakeTaolunActivity activity, String topicId) {
        super();
        this.activity = activity;
        this.topicId = topicId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject json = new JSONObject(content);
            this.activity.titleText.setTypeface(this.activity.typeface);
            this.activity.titleText.setText(json.getString("title"));
            // shareTitle is the topic id from the constructor, not a title; the title itself goes
            // into shareContent, commentText and currentUrl.
            this.activity.shareTitle = this.topicId;
            this.activity.shareContent = json.getString("title");
            this.activity.commentText = json.getString("title");
            this.activity.currentUrl = json.getString("title");
            this.activity.othersText.setText(json.getString("username"));
            this.activity.titleText.getPaint().setFakeBoldText(true);
            this.activity.infoText.setText("发表于：" + json.getString("time"));
            // Mode 2 is WebSettings.LOAD_NO_CACHE. This is the only setting applied before
            // loadDataWithBaseURL; the others follow the load.
            this.activity.webView.getSettings().setCacheMode(2);
            this.activity.webView.loadDataWithBaseURL((String)null, json.getString("content"), "text/html", "UTF-8", (String)null);
            // An empty replyTarget makes WeChatShareListener and ShareSheetListener2 use the
            // bundled drawable as the share thumbnail.
            this.activity.replyTarget = CommonUtils.extractFirstImageSrc(json.getString("content"), this.activity.pendingFaces);
            Message message = Message.obtain();
            message.what = 888;
            message.obj = this.activity.replyTarget;
            this.activity.handler.sendMessage(message);
            this.activity.webView.getSettings().setJavaScriptEnabled(false);
            this.activity.webView.getSettings().setAllowFileAccess(false);
            this.activity.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            this.activity.webView.getSettings().setLoadWithOverviewMode(true);
            this.activity.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            this.activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            this.activity.webView.getSettings().setSupportZoom(true);
            this.activity.webView.getSettings().setTextZoom(100);
            this.activity.pendingId = "http://forum.example/uploads/avatar/" + json.getString("useravatar");
            AvatarImageLoader.display(this.activity.pendingId, this.activity.headImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFinish() {
    }
}
