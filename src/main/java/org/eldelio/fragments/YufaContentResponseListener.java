/*
 * Fills the owner fragment's WebView with HTML from the "content" field of a JSON response. On
 * success the WebView is shown and the ll view is hidden; on a network failure a toast appears and
 * the visibility is swapped back.
 */
package org.eldelio.fragments;

import android.webkit.WebSettings;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class YufaContentResponseListener extends AbStringHttpResponseListener {
    final YufaDetailFragment owner;

    YufaContentResponseListener(YufaDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            JSONObject json = new JSONObject(response);
            String content = json.getString("content");
            // A null base URL leaves relative links in the HTML unresolved against any site.
            this.owner.wv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            this.owner.wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            this.owner.wv.getSettings().setSupportZoom(true);
            this.owner.wv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            this.owner.ll.setVisibility(8);
            this.owner.wv.setVisibility(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(this.owner.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
        this.owner.ll.setVisibility(0);
        this.owner.wv.setVisibility(8);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
