/*
 * Stores a loaded image as the fragment's bitmapCache for sharing; a null bitmap leaves the
 * earlier value in place.
 */
package org.eldelio.fragments;

import android.graphics.Bitmap;

import org.eldelio.util.BitmapCallback;

class ShareImageCallback implements BitmapCallback {

	ShareImageCallback(ShareClickListener owner) {
		this.owner = owner;
	}
    final ShareClickListener owner;
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String contentUrl) {
		if (bitmap != null) {
			owner.owner.bitmapCache = bitmap;
		}
	}
}
