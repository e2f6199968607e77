/*
 * Loading listener that fixes an image view's size before the load starts and fades the view in
 * over 500 ms once the bitmap arrives; failure and cancellation do nothing.
 */
package org.eldelio.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

class LinearLayoutSizeListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    private final int width;
    private final int height;

    LinearLayoutSizeListener(int width, int height) {
        this.width = width;
        this.height = height;
    }

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The cast needs the view's parent to be a LinearLayout; width and height are pixel values
		// that replace the current ones.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(view, 500);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
