/*
 * Fills a CultureDetailFragment's header fields and its two web views from a JSON object returned
 * by a request. Start, finish and failure do nothing, so after a failed request the screen stays
 * as it was.
 */
package org.eldelio.fragments;

import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class CultureDetailResponseListener extends AbStringHttpResponseListener {
    final CultureDetailFragment fragment;

    CultureDetailResponseListener(CultureDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Both web views are blanked and set to skip the cache before parsing, so a malformed
        // response leaves them empty rather than showing older content.
        fragment.contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        fragment.contentWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        fragment.cityInfoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        fragment.cityInfoWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        try {
            JSONObject jsonObject = new JSONObject(content);
            fragment.publishText.setText("发表于：" + jsonObject.getString("time"));
            // Status codes 1, 2 and 3 each pick one of three fixed labels; any other value leaves
            // the status text unchanged.
            if (jsonObject.getString("status").equals("1")) {
                fragment.statusText.setText("活动已结束");
            } else if (jsonObject.getString("status").equals("2")) {
                fragment.statusText.setText("活动即将开始");
            } else if (jsonObject.getString("status").equals("3")) {
                fragment.statusText.setText("活动进行中");
            }
            fragment.cityName.setText(jsonObject.getString("city"));
            // The start and end dates are joined into one range label.
            fragment.cultureTime.setText(jsonObject.getString("start_date") + "至" + jsonObject.getString("end_date"));
            fragment.cultureTitle.setText(jsonObject.getString("title"));
            // HTML is loaded with no base URL and laid out in a single column at 100 percent text
            // zoom.
            fragment.contentWebView.loadDataWithBaseURL(null, jsonObject.getString("content"), "text/html", "UTF-8", null);
            fragment.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            fragment.contentWebView.getSettings().setSupportZoom(true);
            fragment.contentWebView.getSettings().setTextZoom(100);
            fragment.cityInfoWebView.loadDataWithBaseURL(null, jsonObject.getString("city_info"), "text/html", "UTF-8", null);
            fragment.cityInfoWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            fragment.cityInfoWebView.getSettings().setSupportZoom(true);
            fragment.cityInfoWebView.getSettings().setTextZoom(100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
