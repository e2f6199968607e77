package org.eldelio.util;

import android.content.Context;
import android.widget.ImageView;

import com.d.a.b.g_2;

import java.io.File;

import org.eldelio.R;
import org.eldelio.application.MyApplication;
import org.eldelio.listener.DefaultLoadingListener;

/**
 * 图片加载类
 */

public class CommentImageLoader {

	public com.d.a.b.g_2 imageLoader = com.d.a.b.g_2.a();
	private com.d.a.b.d_2 displayOptions;
	private com.d.a.b.f.a_2 loadingListener;

	/**
	 * Built when the class is first loaded, so MyApplication.getInstance() must already return a
	 * usable context before any static member of this class is touched.
	 */
	private static CommentImageLoader instance = new CommentImageLoader(MyApplication.getInstance());

	@SuppressWarnings("deprecation")
	private CommentImageLoader(Context context) {

		File cacheDir = com.d.a.c.i.a(context, "examplecorp/tupian_d");

		// The size passed to f is 5 * 1024 * 1024 = 5242880 bytes, that is 5 MB.
		com.d.a.b.j config = new com.d.a.b.l(context)
				.a(3)
				.b(3)
				.a()
				.f(5 * 1024 * 1024)
				.b(new com.d.a.a.a.b.c())
				.a(com.d.a.b.a.h.LIFO)
				.h(5)
				.b(new com.d.a.a.a.a.c(cacheDir))
				.a(com.d.a.b.d_2.t())
				.a(
						new com.d.a.b.d.a_2(context, 5000,
								30000)).b().c();
		

		imageLoader.a(config);

		loadingListener = new DefaultLoadingListener();
		displayOptions = new com.d.a.b.f_2()
				.b(R.drawable.lcf_comment)
				.c(R.drawable.lcf_comment)
				.d(R.drawable.lcf_comment).c(true).e(true).d();

	}

	public static CommentImageLoader getInstance() {
		return instance;
	}
	
	/**
	 * Uses the shared options and the single DefaultLoadingListener made in the constructor.
	 */
	public static void display(String uri, ImageView imageView) {

		com.d.a.b.d_2 options = getInstance().getDisplayOptions();
		com.d.a.b.f.a_2 l = getInstance().getLoadingListener();
		getInstance().getImageLoader().a(uri, imageView, options, l);
	}
	
	/**
	 * Replaces the singleton's shared options, so every later two-argument display call also shows
	 * this placeholder.
	 */
	public static void display(String uri, ImageView imageView, int mipmap) {

		getInstance().displayOptions = new com.d.a.b.f_2()
				.b(mipmap)
				.c(mipmap)
				.d(mipmap)
				.b(false)
				.c(true)
				.e(true)
		.d();
		
		display(uri, imageView);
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
