package org.eldelio.util;

import android.content.Context;
import android.widget.ImageView;

import com.d.a.b.g_2;

import org.eldelio.R;
import org.eldelio.application.MyApplication;
import org.eldelio.listener.DefaultLoadingListener;

/**
 * 图片加载类
 */

public class CachedImageLoader {

	public com.d.a.b.g_2 imageLoader = com.d.a.b.g_2.a();
	private com.d.a.b.d_2 displayOptions;
	private com.d.a.b.f.a_2 loadingListener;

	/**
	 * Built when the class is first loaded, so MyApplication.getInstance() must already return a
	 * usable context before any static member here is touched.
	 */
	private static CachedImageLoader instance = new CachedImageLoader(MyApplication.getInstance());

	@SuppressWarnings("deprecation")
	private CachedImageLoader(Context context) {

		com.d.a.c.i.a(context, "examplecorp/tupian_d");

		// Each of the three sizes here is 1024 * 1024 * 10 = 10485760 bytes, that is 10 MB. h gets
		// 20 here, against 5 in the other loaders.
		com.d.a.b.j config = new com.d.a.b.l(context)
				.a(3)
				.b(3)
				.a().a(new com.d.a.a.b.a.g(1024 * 1024 * 10))
				.c(1024 * 1024 * 10)
				.f(1024 * 1024 * 10)
				.b(new com.d.a.a.a.b.c())
				.a(com.d.a.b.a.h.LIFO)
				.h(20)
				.a(com.d.a.b.d_2.t())
				.a(
						new com.d.a.b.d.a_2(context, 5000,
								30000)).b().c();

		imageLoader.a(config);

		loadingListener = new DefaultLoadingListener();
		displayOptions = new com.d.a.b.f_2()
		.b(R.drawable.transparent)
		.c(R.drawable.transparent)
		.d(R.drawable.transparent)
		.b(true)
		.d(false)
		.e(true).
		d();

	}

	public static CachedImageLoader getInstance() {
		return instance;
	}

	public static void display(String uri, ImageView imageView) {

		com.d.a.b.d_2 options = getInstance().getDisplayOptions();
		com.d.a.b.f.a_2 l = getInstance().getLoadingListener();
		getInstance().getImageLoader().a(uri, imageView, options, l);
	}
	
	public static void display(String uri, ImageView imageView, int mipmap) {

		// Replaces the singleton's shared options, so later display and displayLinearSized calls
		// also use this placeholder.
		getInstance().displayOptions = new com.d.a.b.f_2()
				.b(mipmap)
				.c(mipmap)
				.d(mipmap)
				.b(true)
				.d(false)
				.e(true)
		.d();
		
		display(uri, imageView);
	}
	
	/**
	 * The DefaultLoadingListener is fetched and then replaced, so only a
	 * LinearLayoutSizeListenerAlt runs. w and h go straight into the layout params, and imageView
	 * must sit in a LinearLayout.
	 */
	public static void displayLinearSized(String uri, ImageView imageView, 
            int w, int h) {
		
		com.d.a.b.d_2 options = getInstance().getDisplayOptions();
		com.d.a.b.f.a_2 l = getInstance().getLoadingListener();
		l = new LinearLayoutSizeListenerAlt(w, h);
		getInstance().getImageLoader().a(uri, imageView, options, l);
	}

	public g_2 getImageLoader() {
		return imageLoader;
	}

	public com.d.a.b.d_2 getDisplayOptions() {
		return displayOptions;
	}

	public com.d.a.b.f.a_2 getLoadingListener() {
		return loadingListener;
	}

}
