/*
 * Puts a loaded bitmap into the ImageView inside the container whose tag equals the URL. Rows
 * recycled to another URL no longer match, and a null view or null bitmap is ignored.
 */
package org.eldelio.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.eldelio.util.BitmapCallback;

class ImageTagCallback implements BitmapCallback{
	final AvatarAdapter owner;
	private final ViewGroup container;
	ImageTagCallback(AvatarAdapter thisAdapter, ViewGroup viewGroup){
		owner = thisAdapter;
		container = viewGroup;
	}
	public void onImageLoaded(Bitmap bitmap, String url) {
		String itemUrl = url;
		ImageView imageView = (ImageView) container.findViewWithTag(itemUrl);
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
