/*
 * Stores a bitmap loaded for a WeChatShareListener share into the activity's cachedBitmap; a null
 * result leaves the value that WeChatShareListener set unchanged.
 */
package org.eldelio.activity;

import android.graphics.Bitmap;

import org.eldelio.util.BitmapCallback;

class BitmapLoadCallbackImpl implements BitmapCallback {
    final WeChatShareListener shareListener;

    BitmapLoadCallbackImpl(WeChatShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if(bitmap != null) {
            this.shareListener.activity.cachedBitmap = bitmap;
        }

    }
}
