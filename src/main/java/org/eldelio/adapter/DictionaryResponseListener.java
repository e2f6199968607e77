/*
 * Receives the reply to a dictionary lookup started by WordClickSpan and shows it in the popup
 * WebView held on the ListenAdapter. onStart and onFinish show and hide the shared progress bar.
 * On success the page is cleared, then the "explaination" field of the JSON body is loaded as
 * HTML. On failure a short toast is shown.
 */
package org.eldelio.adapter;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class DictionaryResponseListener extends AbStringHttpResponseListener {
    final WordClickSpan span;

    DictionaryResponseListener(WordClickSpan clickSpan) {
        span = clickSpan;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // The toast text means "loading failed".
        Toast.makeText(span.adapter.context, "加载失败...", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onFinish() {
        span.adapter.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        span.adapter.progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        span.adapter.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Loading an empty page first clears the previous word's explanation, so the view stays
        // blank rather than stale if parsing below fails.
        String htmlString = "";
        span.adapter.webView.loadDataWithBaseURL(null, htmlString,
                "text/html", "UTF-8", null);
        JSONObject jsonObjectObject;
        try {
            jsonObjectObject = new JSONObject(content);
            String explain = jsonObjectObject.getString("explaination");
            span. adapter.webView.loadDataWithBaseURL(null, explain,
                    "text/html", "UTF-8", null);

            span.adapter.webView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕

            span.adapter.webView.getSettings().setSupportZoom(true); // 可以缩放
            span.adapter.webView.getSettings().setTextZoom(100); // 设置默认字体大小
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
