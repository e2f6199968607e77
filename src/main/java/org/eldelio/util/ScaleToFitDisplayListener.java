/*
 * Wraps a caller's SimpleImageLoadingListener. After passing the completion on, it resizes the
 * image view from the loaded bitmap's shape using ImageLoaderManager's pixel sizes: wide images
 * get a fixed width, tall ones a fixed height, and square ones one of two square sizes. Failures
 * are forwarded; start and cancel events are not.
 */
package org.eldelio.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import org.eldelio.application.MyApplication;

class ScaleToFitDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    private final com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener wrapped;

    ScaleToFitDisplayListener(com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The wrapped listener runs before the resize, so it sees the old layout params; the casts
        // below require a RelativeLayout parent.
        if (wrapped != null) {
            wrapped.onLoadingComplete(imageUri, view, loadedImage);
        }
        int width = loadedImage.getWidth();
        int height = loadedImage.getHeight();
        int localWidth = CommonUtils.pxToDp(MyApplication.getInstance(), width);
        int localHeight = CommonUtils.pxToDp(MyApplication.getInstance(), height);
        //w>h时放大宽到150，再缩放高
        if (localWidth > localHeight) {
            // Width is fixed at size150 and the height is scaled by the dp ratio, multiplying
            // before dividing to keep integer precision; 300 by 200 dp gives 200 * size150 / 300,
            // two thirds of size150.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = ImageLoaderManager.size150;
            layoutParams.height = localHeight * ImageLoaderManager.size150 / localWidth;
            view.setLayoutParams(layoutParams);
        } else if (localWidth < localHeight) {
            //w<h时放大高度到200，再等比例缩放宽度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Height is fixed at size200; 100 by 200 dp gives a width of 100 * size200 / 200, half
            // of size200. Both branches divide by the larger side.
            layoutParams.width = localWidth * ImageLoaderManager.size200 / localHeight;
            layoutParams.height = ImageLoaderManager.size200;
            view.setLayoutParams(layoutParams);
        } else {
            // This branch compares the raw pixel width, not the dp value, with 150.
            if (width > 150) {//w=h时
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ImageLoaderManager.size200;
                layoutParams.height = ImageLoaderManager.size200;
                view.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ImageLoaderManager.size100;
                layoutParams.height = ImageLoaderManager.size100;
                view.setLayoutParams(layoutParams);
            }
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
