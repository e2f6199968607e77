/*
 * Shows comment images through the Universal Image Loader, with one comment drawable for loading,
 * for an empty URI and for failure. The constructor runs once, when the class is first used. It
 * configures the library's shared loader with an LRU disk cache and stores default display options
 * and a DefaultLoadingListener on the instance. The static display methods pass those stored
 * values to the loader. The mipmap overload replaces the stored options, which then apply to later
 * calls as well.
 */
package org.eldelio.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.eldelio.R;
import org.eldelio.application.MyApplication;
import org.eldelio.listener.DefaultLoadingListener;

/**
 * 图片加载类
 */

public class CommentImageLoader {

	/**
	 * The library singleton shared with the other loaders in this package; the library ignores
	 * every init after the first, so the settings below only count if this class initializes
	 * first.
	 */
	public ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener;

	/**
	 * Eager creation during class initialization.
	 */
	private static CommentImageLoader instance = new CommentImageLoader(MyApplication.getInstance());

	@SuppressWarnings("deprecation")
	private CommentImageLoader(Context context) {

		// Same relative directory as AvatarImageLoader and TransparentImageLoader2.
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "examplecorp/tupian_d");

		com.nostra13.universalimageloader.cache.disc.DiskCache diskCache;
		try {
			// LRU disk cache with MD5-named files, at most 5242880 bytes and 5 files, and no
			// reserve directory; the IOException comes from opening it.
			diskCache = new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, null,
					new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), 5 * 1024 * 1024, 5);
		} catch (IOException e) {
			// null lets the builder create its default cache with the size and file count limits below.
			diskCache = null;
		}

		// The size passed to diskCacheSize is 5 * 1024 * 1024 = 5242880 bytes, that is 5 MB.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(5 * 1024 * 1024)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCacheFileCount(5)
				.diskCache(diskCache)
				.defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
				.imageDownloader(
						new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5000,
								30000)).writeDebugLogs().build();
		

		// Config: three threads at priority 3, newest request first (LIFO), one decoded size per
		// URI in memory, 5000 ms connect and 30000 ms read timeouts, debug logs on.
		imageLoader.init(config);

		loadingListener = new DefaultLoadingListener();
		// Defaults, kept until a mipmap call replaces them; both memory and disk caching are on.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.lcf_comment)
				.showImageForEmptyUri(R.drawable.lcf_comment)
				.showImageOnFail(R.drawable.lcf_comment).cacheInMemory(true).cacheOnDisk(true).build();

	}

	public static CommentImageLoader getInstance() {
		return instance;
	}
	
	public static void display(String uri, ImageView imageView) {

		com.nostra13.universalimageloader.core.DisplayImageOptions options = getInstance().getDisplayOptions();
		com.nostra13.universalimageloader.core.listener.ImageLoadingListener l = getInstance().getLoadingListener();
		getInstance().getImageLoader().displayImage(uri, imageView, options, l);
	}
	
	/**
	 * Replaces the options stored on the instance, so the given drawable also becomes the
	 * placeholder for later two-argument display calls.
	 */
	public static void display(String uri, ImageView imageView, int mipmap) {

		getInstance().displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(mipmap)
				.showImageForEmptyUri(mipmap)
				.showImageOnFail(mipmap)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
		.build();
		
		display(uri, imageView);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public com.nostra13.universalimageloader.core.DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener getLoadingListener() {
		return loadingListener;
	}

}
