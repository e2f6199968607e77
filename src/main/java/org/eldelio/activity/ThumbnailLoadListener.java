/*
 * BitmapLoader callback that stores a loaded share thumbnail in activity.bitmap; a null result
 * leaves the earlier bitmap in place.
 */
package org.eldelio.activity;

import android.graphics.Bitmap;

import org.eldelio.util.BitmapCallback;

/**
 * 缩略图加载回调
 */
class ThumbnailLoadListener implements BitmapCallback {
	final ShareClickListener shareListener;

	ThumbnailLoadListener(ShareClickListener outerinstance) {
		this.shareListener = outerinstance;
	}

	@Override
	public void onBitmapLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			shareListener.activity.bitmap = imageBitmap;
		}
	}
}
