/*
 * Shows advertisement pictures through LoaderUtil, using options built once that show the ads_bg
 * drawable while loading, for an empty URL and on failure.
 */
package org.eldelio.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.eldelio.R;

/** Loads the advertisement pictures. */
public class LoaderAD {
    private static final DisplayImageOptions OPTIONS = LoaderUtil.options(R.drawable.ads_bg);

    public static void loadImage(String url, ImageView imageView) {
        LoaderUtil.show(url, imageView, OPTIONS);
    }
}
