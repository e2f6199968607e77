/*
 * Applies the dictionary reply for a PictureDetailFragment's word. The spell field goes into
 * spellView and the explaination HTML into descriptionWebView, which is then set to single-column
 * layout with zoom support.
 */
package org.eldelio.fragments;

import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class WordSearchResponseListener extends AbStringHttpResponseListener {
	WordSearchResponseListener(PictureDetailFragment picturedetailfragment) {
		super();
		outer = picturedetailfragment;
	}

	private final PictureDetailFragment outer;

		/**
		 * Failure, start and finish do nothing, so after a failed lookup the WebView keeps the
		 * empty page loaded in initViews.
		 */
		public void onFailure(int i, String s, Throwable throwable)
		{
		}
		public void onFinish()
		{
		}
		public void onStart()
		{
		}
		public void onSuccess(int i, String s)
		{
				outer.descriptionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	            // The WebView is blanked first, so a malformed reply leaves it empty instead of
	            // showing an earlier explanation.
	            outer.descriptionWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
				try {
                    final JSONObject json = new JSONObject(s);
                    // A missing spell key throws before the WebView is loaded, and the exception
                    // is only printed.
                    outer.spellView.setText(json.getString("spell"));
                    outer.descriptionWebView.loadDataWithBaseURL(null, json.getString("explaination"), "text/html", "UTF-8", null);
                    outer.descriptionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    outer.descriptionWebView.getSettings().setSupportZoom(true);
                    outer.descriptionWebView.getSettings().setTextZoom(100);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        }
