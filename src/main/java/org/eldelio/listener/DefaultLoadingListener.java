/*
 * Image loader callback that runs a 500 ms fade-in the first time a URL finishes loading into an
 * ImageView; the URLs seen are remembered in one set shared by all instances.
 */
package org.eldelio.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Fades an image in the first time its URL is shown; later displays come at once. */
public class DefaultLoadingListener extends SimpleImageLoadingListener {

    /**
     * Synchronized because load callbacks from many listeners reach this one set; it only grows
     * for the life of the process.
     */
    private static final Set<String> shown = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // add runs last, so a null bitmap or a target that is not an ImageView never marks the URL
        // as shown; add returns false for a URL already in the set.
        if (loadedImage != null && view instanceof ImageView && shown.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}
