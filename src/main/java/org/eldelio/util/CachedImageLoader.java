/*
 * Shows images with a transparent placeholder through the Universal Image Loader's shared
 * singleton. The single instance is built on first use of the class. Its constructor configures
 * that singleton with a frequency-limited memory cache and a library-built disk cache, then stores
 * the display options and a DefaultLoadingListener. The static display methods read those stored
 * fields. The mipmap overload overwrites the stored options for all later calls.
 * displayLinearSized keeps the options but loads through a LinearLayoutSizeListenerAlt, which sets
 * the view's size before loading and fades it in afterwards.
 */
package org.eldelio.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.eldelio.R;
import org.eldelio.application.MyApplication;
import org.eldelio.listener.DefaultLoadingListener;

/**
 * 图片加载类
 */

public class CachedImageLoader {

	/**
	 * Same library singleton as the other loader classes; only the first configuration passed to
	 * init takes effect.
	 */
	public ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener;

	/**
	 * Created during class initialization, so the first static call here configures the loader.
	 */
	private static CachedImageLoader instance = new CachedImageLoader(MyApplication.getInstance());

	@SuppressWarnings("deprecation")
	private CachedImageLoader(Context context) {

		com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "examplecorp/tupian_d");

		// Each of the three sizes here is 1024 * 1024 * 10 = 10485760 bytes, that is 10 MB. diskCacheFileCount
		// gets 20 here, against 5 in the other loaders.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(1024 * 1024 * 10))
				.memoryCacheSize(1024 * 1024 * 10)
				.diskCacheSize(1024 * 1024 * 10)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCacheFileCount(20)
				.defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
				.imageDownloader(
						new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5000,
								30000)).writeDebugLogs().build();

		// The config passes no diskCache, so the library builds its own LRU disk cache with the 10
		// MB and 20-file limits. It also sets three threads at priority 3, LIFO order (newest
		// request first), and 5000 ms connect and 30000 ms read timeouts.
		imageLoader.init(config);

		loadingListener = new DefaultLoadingListener();
		// cacheOnDisc is the library's deprecated name for cacheOnDisk, so the later
		// cacheOnDisk(true) wins and disk caching is on; the same pairing appears in the mipmap
		// overload.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.transparent)
		.showImageForEmptyUri(R.drawable.transparent)
		.showImageOnFail(R.drawable.transparent)
		.resetViewBeforeLoading(true)
		.cacheOnDisc(false)
		.cacheOnDisk(true)
		.build();

	}

	public static CachedImageLoader getInstance() {
		return instance;
	}

	/**
	 * Reads the options and listener stored on the instance at call time.
	 */
	public static void display(String uri, ImageView imageView) {

		com.nostra13.universalimageloader.core.DisplayImageOptions options = getInstance().getDisplayOptions();
		com.nostra13.universalimageloader.core.listener.ImageLoadingListener l = getInstance().getLoadingListener();
		getInstance().getImageLoader().displayImage(uri, imageView, options, l);
	}
	
	/**
	 * Overwrites the instance's stored options, so the given drawable stays the placeholder for
	 * every later display or displayLinearSized call on this class.
	 */
	public static void display(String uri, ImageView imageView, int mipmap) {

		getInstance().displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(mipmap)
				.showImageForEmptyUri(mipmap)
				.showImageOnFail(mipmap)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(false)
				.cacheOnDisk(true)
		.build();
		
		display(uri, imageView);
	}
	
	/**
	 * w and h are pixel sizes set on the view before loading. The listener casts the view's layout
	 * params, so its parent must be a LinearLayout. The stored DefaultLoadingListener does not
	 * receive this load's events.
	 */
	public static void displayLinearSized(String uri, ImageView imageView, 
            int w, int h) {
		
		com.nostra13.universalimageloader.core.DisplayImageOptions options = getInstance().getDisplayOptions();
		com.nostra13.universalimageloader.core.listener.ImageLoadingListener l = getInstance().getLoadingListener();
		l = new LinearLayoutSizeListenerAlt(w, h);
		getInstance().getImageLoader().displayImage(uri, imageView, options, l);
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
