/*
 * Image loading listener that, once a load starts, sets the target view's height from its current
 * width and the two constructor numbers; completion, failure and cancellation do nothing.
 */
package org.eldelio.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

class SizeRatioListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	private final int width;
	private final int height;

	SizeRatioListener(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// derive the view height from its width using the stored ratio
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		// TransparentImageLoader passes (height, width), so display(url, view, 1600, 900) on an
		// 800-pixel-wide view gives 800 * 900 / 1600 = 450.
		lp.height = lp.width * this.width / this.height;
		view.setLayoutParams(lp);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason FailReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
