/*
 * Fills a WenfaDetailFragment from the JSON reply to its detail request: publish time, a status
 * label, city, date range and title. Two WebViews receive the HTML content and the city
 * information. Both WebViews are first blanked and set to cache mode 2, which is LOAD_NO_CACHE, so
 * earlier pages are not left showing if parsing stops.
 */
package org.eldelio.fragments;

import android.webkit.WebSettings;
import android.widget.TextView;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class WenfaDetailResponseListener extends AbStringHttpResponseListener {
	final WenfaDetailFragment outer;

	WenfaDetailResponseListener(WenfaDetailFragment wenfadetailfragment) {
		super();
		outer = wenfadetailfragment;
	}

	/**
	 * Start, finish and failure do nothing, so a failed request leaves every view of the fragment
	 * unchanged.
	 */
	public void onFailure(int i, String s, Throwable throwable) {
	}

	public void onFinish() {
	}

	public void onStart() {
	}

	public void onSuccess(int i, String s) {
		outer.journalWebView.getSettings().setCacheMode(2);
		outer.journalWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		outer.cityInfoWebView.getSettings().setCacheMode(2);
		outer.cityInfoWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		// getString throws JSONException at the first missing key. Views after that point keep
		// their blank or earlier values, and only a stack trace is printed.
		try {
			JSONObject jsonobject = new JSONObject(s);
			TextView textview = outer.publishText;
			// The publish time is shown after a fixed label prefix.
			StringBuilder stringbuilder = (new StringBuilder("发表于：")).append(jsonobject.getString("time"));
			textview.setText(stringbuilder.toString());
			// Status codes 1, 2 and 3 each select a fixed label; any other value leaves statusText
			// as it was.
			if (jsonobject.getString("status").equals("1")) {
				outer.statusText.setText("\u6D3B\u52A8\u5DF2\u7ED3\u675F");
			} else if (jsonobject.getString("status").equals("2")) {
				outer.statusText.setText("\u6D3B\u52A8\u5373\u5C06\u5F00\u59CB");
			} else if (jsonobject.getString("status").equals("3")) {
				outer.statusText.setText("\u6D3B\u52A8\u8FDB\u884C\u4E2D");
			}
			outer.cityNameText.setText(jsonobject.getString("city"));
			TextView textview1 = outer.cultureTimeText;
			// The date range is built as start_date, a fixed separator, then end_date.
			StringBuilder stringbuilder1 = new StringBuilder(String.valueOf(jsonobject.getString("start_date")));
			String s1 = stringbuilder1.append("\u81F3").append(jsonobject.getString("end_date")).toString();
			textview1.setText(s1);
			outer.cultureTitleText.setText(jsonobject.getString("title"));
			// Layout and zoom settings are applied after the HTML is loaded. A text zoom of 100
			// keeps the text at its normal percentage.
			outer.journalWebView.loadDataWithBaseURL(null, jsonobject.getString("content"), "text/html", "UTF-8", null);
			outer.journalWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			outer.journalWebView.getSettings().setSupportZoom(true);
			outer.journalWebView.getSettings().setTextZoom(100);
			outer.cityInfoWebView.loadDataWithBaseURL(null, jsonobject.getString("city_info"), "text/html", "UTF-8", null);
			outer.cityInfoWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			outer.cityInfoWebView.getSettings().setSupportZoom(true);
			outer.cityInfoWebView.getSettings().setTextZoom(100);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
