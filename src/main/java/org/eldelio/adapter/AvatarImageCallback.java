/*
 * Puts each loaded bitmap into the grid view whose tag equals the image URL, which is the tag
 * AvatarGridAdapter.getView sets.
 */
package org.eldelio.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.eldelio.util.BitmapCallback;

/**
 * 图像异步接口回调
 */
class AvatarImageCallback implements BitmapCallback {

    final AvatarGridAdapter adapter;
    private final ViewGroup parent;
    AvatarImageCallback(AvatarGridAdapter paramAvatarGridAdapter,ViewGroup paramViewGroup){
        adapter = paramAvatarGridAdapter;
        parent = paramViewGroup;
    }
    @Override
    public void onImageLoaded(Bitmap bitmap, String imageURL) {
        ImageView image =
                (ImageView) parent.findViewWithTag(imageURL);
        // If no view carries the URL any more, or the bitmap is null, the cell keeps whatever it
        // shows.
        if (image != null && bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
