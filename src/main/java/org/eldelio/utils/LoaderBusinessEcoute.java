package org.eldelio.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.eldelio.R;

/** Loads the covers of the listening books. */
public class LoaderBusinessEcoute {
    private static final DisplayImageOptions OPTIONS = LoaderUtil.options(R.drawable.pictures_no);

    public static void loadImage(String url, ImageView imageView) {
        LoaderUtil.show(url, imageView, OPTIONS);
    }
}
