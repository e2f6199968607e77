package org.eldelio.util;

import android.content.Context;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

import java.io.File;

import org.eldelio.R;
import org.eldelio.application.MyApplication;
import org.eldelio.listener.DefaultLoadingListener;

/**
 * Singleton built when the class loads, from MyApplication.getInstance(), so that instance must
 * already exist.
 */
public class AdsImageLoader {

	public g_2 imageLoader;

	private d_2 displayOptions;

	private com.d.a.b.f.a_2 listener;

	private static AdsImageLoader INSTANCE = new AdsImageLoader(MyApplication.getInstance());

	public static AdsImageLoader getInstance() {
		return INSTANCE;
	}

	private AdsImageLoader(Context context) {
		imageLoader = g_2.a();
		// Shares the "samplesoft/tupian_d" directory with PicImageLoader and
		// TransparentImageLoader.
		File cacheDir = com.d.a.c.i.a(context, "samplesoft/tupian_d");
		// 5 * 1024 * 1024 = 5,242,880. The two numbers given to com.d.a.b.d.a_2 are 5000 and
		// 30000.
		com.d.a.b.j config = new com.d.a.b.l(context).a(3).b(3).a().f(5 * 1024 * 1024).b(new com.d.a.a.a.b.c())
				.a(com.d.a.b.a.h.LIFO).h(5).b(new com.d.a.a.a.a.c(cacheDir)).a(d_2.t())
				.a(new com.d.a.b.d.a_2(context, 5 * 1000, 30 * 1000)).b().c();
		imageLoader.a(config);
		listener = new DefaultLoadingListener();
		// ads_bg is passed to b, c and d alike.
		displayOptions = new f_2().b(R.drawable.ads_bg)
				.c(R.drawable.ads_bg).d(R.drawable.ads_bg).c(true)
				.e(true).d();
	}
	
	public static void display(String url, ImageView imageView) {
		d_2 displayOptions = AdsImageLoader.getInstance()
				.getDisplayOptions();
		com.d.a.b.f.a_2 listener = AdsImageLoader.getInstance().getListener();
		AdsImageLoader.getInstance().getImageLoader()
				.a(url, imageView, displayOptions, listener);
	}

	/**
	 * Replaces the shared display options, so every later two-argument display call also uses
	 * defaultId.
	 */
	public static void display(String url, ImageView imageView, int defaultId) {
		AdsImageLoader.getInstance().displayOptions = new f_2()
				.b(defaultId).c(defaultId).d(defaultId).b(false).c(true)
				.e(true).d();
		AdsImageLoader.display(url, imageView);
	}

	public g_2 getImageLoader() {
		return imageLoader;
	}

	public d_2 getDisplayOptions() {
		return displayOptions;
	}

	public com.d.a.b.f.a_2 getListener() {
		return listener;
	}

}
