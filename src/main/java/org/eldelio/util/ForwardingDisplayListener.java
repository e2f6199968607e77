package org.eldelio.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Runs the base behaviour first, then passes success and failure on to wrapped. A null wrapped is
 * allowed, and only these two callbacks are forwarded.
 */
class ForwardingDisplayListener extends com.d.a.b.f.d {

    private final com.d.a.b.f.d wrapped;

    ForwardingDisplayListener(com.d.a.b.f.d wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        if (wrapped != null) {
            wrapped.a(imageUri, view, loadedImage);
        }
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
        super.a(imageUri, view, failReason);
        if (wrapped != null) {
            wrapped.a(imageUri, view, failReason);
        }
    }
}
