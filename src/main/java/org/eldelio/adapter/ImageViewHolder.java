/*
 * Holds the image view of one grid cell, kept as the cell's tag so a recycled cell reuses the
 * lookup.
 */
package org.eldelio.adapter;

import android.widget.ImageView;

/**
 * 图片视图管理
 */

public class ImageViewHolder {

    public ImageView image;
    final ImageGridAdapter adapter;

    public ImageViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
