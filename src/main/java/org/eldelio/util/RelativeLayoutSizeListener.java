package org.eldelio.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Sets the view's layout width and height to the values given at construction. The view must
 * already carry RelativeLayout.LayoutParams, or the cast throws ClassCastException.
 */
class RelativeLayoutSizeListener implements com.d.a.b.f.a_2 {

    private final int width;
    private final int height;

    RelativeLayoutSizeListener(int width, int height) {
        this.width = width;
        this.height = height;
    }

	@Override
	public void a(String imageUri, View view) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}

	@Override
	public void a(String uri, View view, Bitmap loadedImage) {
		com.d.a.b.c.b.a(view, 500);
	}

	@Override
	public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
		
	}

	@Override
	public void b(String imageUri, View view) {
		
	}
}
