/*
 * Implements com.d.a.b.f.a_2. Only the two-argument a(String, View) does work, casting the view's
 * params to LinearLayout.LayoutParams and setting the height from the width; the other three
 * callbacks are empty.
 */
package org.eldelio.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

class AspectRatioListener implements com.d.a.b.f.a_2 {
	private final int width;
	private final int height;

	AspectRatioListener(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void a(String imageUri, View view) {
		// derive the view height from its width using the stored ratio
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		// Integer math, multiply first: with (16, 9) and width 900, 900 * 16 / 9 = 1600; a second
		// argument of 0 throws.
		lp.height = lp.width * this.width / this.height;
		view.setLayoutParams(lp);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void a(String imageUri, View view, com.d.a.b.a.b FailReason) {

	}

	@Override
	public void b(String imageUri, View view) {

	}
}
