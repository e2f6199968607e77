/*
 * Fills the recipe screen from a JSON response. It blanks the web view, sets the two title texts
 * from title_cn and title_fr, stores the picture path and loads the HTML content. It then sizes
 * the picture view to the screen width, with a height scaled by the activity's recipeWidth and
 * recipeHeight strings, and hands the picture URL to TransparentImageLoader. The failure, start
 * and finish callbacks do nothing.
 */
package org.eldelio.activity;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.util.TransparentImageLoader;

class ShakeFoodResponseHandler extends AbStringHttpResponseListener {
	final ShakeFoodActivity activity;
	
	ShakeFoodResponseHandler(ShakeFoodActivity a) {
		activity = a;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        activity.webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8",null);
		try {
            // A missing key throws JSONException and skips the remaining fields, but the sizing
            // and image load below still run.
            JSONObject item = new JSONObject(content);
            activity.abstractStartText.setText(item.getString("title_cn"));
            activity.abstractEndText.setText(item.getString("title_fr"));
            activity.imageWidth = item.getString("picture");
            activity.webView.loadDataWithBaseURL(null,
                    item.getString("content"), "text/html", "UTF-8", null);
            activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 让网页可以缩放
            activity.webView.getSettings().setSupportZoom(true);
            activity.webView.getSettings().setTextZoom(100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int pictureWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = activity.pictureView.getLayoutParams();
        params.width = pictureWidth;
        // The height keeps the stored aspect ratio. For example, a 1080-pixel screen with width
        // "600" and height "400" gives 1080.0 / 600 * 400 = 720. The cast to double keeps the
        // fraction before the multiply.
        params.height = (int) ((double) pictureWidth
                / Integer.parseInt(activity.recipeWidth) * Integer
                .parseInt(activity.recipeHeight));
        activity.pictureView.setLayoutParams(params);
        TransparentImageLoader.display("http://site.example"
                + activity.imageWidth, activity.pictureView);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}
}
