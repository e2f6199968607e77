/*
 * Applies background results to ShakeYijuActivity's views on the handler's thread: a downloaded
 * bitmap, the parsed detail content from ContentFetchThread, or a fetch failure. The 106 case also
 * decides whether audio is offered by setting audioUrl, which AudioVipClickListener reads on later
 * taps.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.utils.ImageUtils;

class ShakeYijuMessageHandler extends Handler {
    final ShakeYijuActivity activity;

    ShakeYijuMessageHandler(ShakeYijuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                // Shows whatever pictureBitmap currently holds.
                activity.pictureView.setImageBitmap(activity.pictureBitmap);
                break;

            case 106:
                try {
                    // A missing key makes getString throw, and the catch only prints the trace.
                    // Fields set before the missing key stay updated, and the rest keep their old
                    // values.
                    JSONObject result = new JSONObject((String) msg.obj);
                    activity.dateView.setText(result.getString("date"));
                    activity.abstractView.setText(result.getString("abstract"));
                    activity.sourceUrl = "http://app-server.example/" + result.getString("picture");
                    // An empty audio field clears audioUrl and hides the play button, which makes
                    // AudioVipClickListener report that no audio exists.
                    if(!TextUtils.isEmpty(result.getString("audio"))) {
                        activity.audioUrl = "http://app-server.example/" + result.getString("audio");
                        activity.playButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.audioUrl = null;
                        activity.playButton.setVisibility(View.GONE);
                    }
                    // sourceUrl must be set above before this call, because loadPicture reads it.
                    loadPicture();
                    // The later NORMAL call overrides this SMALLER setting, so the page ends at
                    // normal text size.
                    activity.webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                    activity.webView.loadDataWithBaseURL(null, result.getString("content"), "text/html", "UTF-8", null);
                    activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    activity.webView.getSettings().setSupportZoom(true);
                    activity.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 107:
                Toast.makeText(activity.context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }

    private void loadPicture() {
        ImageUtils.loadImage(activity.sourceUrl, activity.pictureView);
    }
}
