package org.eldelio.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.eldelio.R;

/** Loads user avatars; the three-argument form shows the given drawable while loading or when the URL is empty. */
public class LoaderBusinessHead {
    private static final DisplayImageOptions OPTIONS = LoaderUtil.options(R.drawable.biz_pc_main_info_profile_avatar_bg_dark);

    public static void loadImage(String url, ImageView imageView) {
        LoaderUtil.show(url, imageView, OPTIONS);
    }

    public static void loadImage(String url, ImageView imageView, int placeholder) {
        LoaderUtil.show(url, imageView, LoaderUtil.options(placeholder));
    }
}
