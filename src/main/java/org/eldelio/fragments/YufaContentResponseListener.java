/*
 * Handles the detail fragment's article request. On success, the JSON body's content field is
 * rendered as HTML in the web view, which replaces the reload layout. On failure, a toast appears
 * and the reload layout is shown in place of the web view.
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
        // A body that is not JSON, or that has no content field, throws JSONException. The
        // exception is only printed, so both views keep whatever visibility they had before.
        try {
            JSONObject json = new JSONObject(response);
            String content = json.getString("content");
            // With a null base URL the HTML loads against about:blank, so relative links and image
            // paths in the content do not resolve.
            this.owner.contentWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            this.owner.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            this.owner.contentWebView.getSettings().setSupportZoom(true);
            this.owner.contentWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            this.owner.refreshLayout.setVisibility(8);
            this.owner.contentWebView.setVisibility(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(this.owner.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
        // Showing refreshLayout gives the user the retry button that YufaReloadClickListener
        // handles.
        this.owner.refreshLayout.setVisibility(0);
        this.owner.contentWebView.setVisibility(8);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
