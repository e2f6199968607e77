/*
 * Adapts a caller's SimpleImageLoadingListener so that null is accepted. Completion and failure
 * first run the base class's empty handlers, then reach the wrapped listener when it is set. Start
 * and cancel events stay with the base class and are not forwarded.
 */
package org.eldelio.util;

import android.graphics.Bitmap;
import android.view.View;

class ForwardingDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    private final com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener wrapped;

    ForwardingDisplayListener(com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (wrapped != null) {
            wrapped.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (wrapped != null) {
            wrapped.onLoadingFailed(imageUri, view, failReason);
        }
    }
}
