/*
 * Builds fresh display options from the given drawable on every call. The two-argument loadImage
 * is LoaderUtil's, reached through inheritance.
 */
package org.eldelio.utils;

import android.widget.ImageView;

/** Loads user avatars (LoaderUtil.loadImage); the three-argument form shows the given drawable while loading or when the URL is empty. */
public class LoaderBusinessHead extends LoaderUtil {
    public static void loadImage(String url, ImageView imageView, int placeholder) {
        show(url, imageView, options(placeholder));
    }
}
