/*
 * Loads images from URLs into ImageViews with Universal Image Loader, using the transparent
 * drawable as the placeholder. One instance is built when the class initializes; it configures the
 * library's shared ImageLoader and keeps display options and a DefaultLoadingListener in fields.
 * The static display methods fetch those fields on each call, so the defaultId overload's new
 * options persist. The four-argument overload instead resizes the view through a
 * SizeRatioListener.
 */
package org.eldelio.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.eldelio.R;
import org.eldelio.application.MyApplication;
import org.eldelio.listener.DefaultLoadingListener;

public class TransparentImageLoader {

	public ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener;

	/**
	 * Created during class initialization, so MyApplication.getInstance() must already supply a
	 * usable Context when this class is first touched.
	 */
	private static TransparentImageLoader INSTANCE = new TransparentImageLoader(MyApplication.getInstance());

	public static TransparentImageLoader getInstance() {
		return INSTANCE;
	}

	private TransparentImageLoader(Context context) {
		// This is the same process-wide loader that AdsImageLoader and PicImageLoader configure;
		// the library keeps the first init call's configuration and ignores later ones, so the
		// first of these classes to initialize decides the settings.
		imageLoader = ImageLoader.getInstance();
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "samplesoft/tupian_d");
		com.nostra13.universalimageloader.cache.disc.DiskCache diskCache;
		try {
			// No reserve directory, files named by the MD5 of the image URI, and a cap of 5 * 1024
			// * 1024 bytes and 5 files in a directory shared with the other two loaders.
			diskCache = new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, null,
					new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), 5 * 1024 * 1024, 5);
		} catch (IOException e) {
			// null lets the builder create its default cache with the size and file count limits below.
			diskCache = null;
		}
		// 5 * 1024 * 1024 = 5,242,880. The two numbers given to com.nostra13.universalimageloader.core.download.BaseImageDownloader are 5000 and
		// 30000.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheSize(5 * 1024 * 1024).diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).diskCacheFileCount(5).diskCache(diskCache).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5 * 1000, 30 * 1000)).writeDebugLogs().build();
		// Applies three loading threads, newest request first, one cached size per image in
		// memory, debug logging and the disk cache built above.
		imageLoader.init(config);
		listener = new DefaultLoadingListener();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent)
				.showImageForEmptyUri(R.drawable.transparent).showImageOnFail(R.drawable.transparent).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}
	
	public static void display(String url, ImageView imageView) {
		DisplayImageOptions displayOptions = TransparentImageLoader.getInstance()
				.getDisplayOptions();
		com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener = TransparentImageLoader.getInstance().getListener();
		TransparentImageLoader.getInstance().getImageLoader().displayImage(url, imageView, displayOptions, listener);
	}

	/**
	 * Replaces the shared options with ones built around defaultId, without resetting the view
	 * before loading, then delegates; the replacement stays, so later display(url, view) and
	 * four-argument calls show defaultId rather than transparent.
	 */
	public static void display(String url, ImageView imageView, int defaultId) {
		TransparentImageLoader.getInstance().displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultId).showImageForEmptyUri(defaultId).showImageOnFail(defaultId).resetViewBeforeLoading(false).cacheInMemory(true)
				.cacheOnDisk(true).build();
		TransparentImageLoader.display(url, imageView);
	}
	
	public static void display(String url, ImageView imageView,int width,int height) {
		DisplayImageOptions displayOptions = TransparentImageLoader.getInstance()
				.getDisplayOptions();
		TransparentImageLoader.getInstance().getListener();
		// The arguments go in swapped on purpose: SizeRatioListener computes view width * first /
		// second, so (height, width) keeps the requested shape, for example 800 * 900 / 1600 = 450
		// for 1600 by 900. This per-call listener stands in for the default one.
		TransparentImageLoader.getInstance().getImageLoader().displayImage(url, imageView, displayOptions, new SizeRatioListener(height, width));
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener getListener() {
		return listener;
	}

}
