/*
 * Loads the grammar HTML returned by the server into the activity's WebView and switches which
 * view is visible: the WebView on success, the refresh layout on failure.
 */
package org.eldelio.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class YufaContentResponseListener extends AbStringHttpResponseListener {
    final ShakeYufaActivity activity;

    YufaContentResponseListener(ShakeYufaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // A body that is not JSON, or that lacks "content", throws and is only logged. Neither
            // view's visibility changes, so whatever was on screen stays.
            JSONObject object = new JSONObject(content);
            String grammar = object.getString("content");
            activity.webView.loadDataWithBaseURL(null, grammar, "text/html", "UTF-8", null);
            activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            activity.webView.getSettings().setSupportZoom(true);
            activity.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            // Hiding the refresh layout undoes what onFailure showed on an earlier failed attempt.
            activity.refreshLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(activity.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
    }
}
