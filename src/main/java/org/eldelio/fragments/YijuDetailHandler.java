/*
 * Handles messages on the thread whose Looper was current when it was built, and updates a
 * YijuDetailFragment by message code. Code -1 shows the placeholder bitmap, 106 carries the detail
 * JSON, 107 shows a network-error toast and 1000 opens VIPinfoActivity. For 106 it sets the date
 * and abstract and builds absolute picture and audio URLs on the fragment. It then shows or hides
 * the play button, loads the picture and renders the content HTML.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.util.TransparentImageLoader;

class YijuDetailHandler extends Handler {
	final YijuDetailFragment fragment;

	YijuDetailHandler(YijuDetailFragment yijudetailfragment) {
		super();
		fragment = yijudetailfragment;
	}

	/**
	 * Depends on subtitle having just been set from the picture field, so it must run after that
	 * assignment.
	 */
	private void loadPicture() {
		TransparentImageLoader.display(fragment.subtitle, fragment.pictureView);
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;

		case -1:
			fragment.pictureView.setImageBitmap(fragment.placeholderBitmap);
			break;

		case 106:
			// obj must be the raw JSON string. A missing key stops the update at that point, and
			// only a stack trace is printed.
			String s = (String) message.obj;
			try {
				JSONObject jsonobject = new JSONObject(s);
				fragment.dateText.setText(jsonobject.getString("date"));
				fragment.abstractText.setText(jsonobject.getString("abstract"));
				YijuDetailFragment yijudetailfragment = fragment;
				StringBuilder stringbuilder = (new StringBuilder("http://app-server.example/")).append(jsonobject
						.getString("picture"));
				yijudetailfragment.subtitle = stringbuilder.toString();
				// An empty audio value clears audioPath and hides the play button (8 is GONE);
				// YijuAudioClickListener reads audioPath to refuse playback.
				if (TextUtils.isEmpty(jsonobject.getString("audio"))) {
					fragment.audioPath = null;
					fragment.playButton.setVisibility(8);
				} else {
					YijuDetailFragment yijudetailfragment1 = fragment;
					StringBuilder stringbuilder1 = (new StringBuilder("http://app-server.example/")).append(jsonobject
							.getString("audio"));
					yijudetailfragment1.audioPath = stringbuilder1.toString();
					fragment.playButton.setVisibility(0);
				}
				loadPicture();
				// The text size is set to SMALLER before loading and NORMAL afterwards, so NORMAL
				// is the setting that remains.
				fragment.contentWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				fragment.contentWebView.loadDataWithBaseURL(null, jsonobject.getString("content"), "text/html", "UTF-8", null);
				fragment.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				fragment.contentWebView.getSettings().setSupportZoom(true);
				fragment.contentWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			break;

		case 107:
			Toast.makeText(fragment.context, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0).show();
			break;

		case 1000:
			android.support.v4.app.FragmentActivity fragmentactivity = fragment.getActivity();
			Intent intent = new Intent(fragmentactivity, VIPinfoActivity.class);
			fragment.startActivity(intent);
			break;
		}
	}
}
