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
public class TransparentImageLoader {

	public g_2 imageLoader;

	private d_2 displayOptions;

	private com.d.a.b.f.a_2 listener;

	private static TransparentImageLoader INSTANCE = new TransparentImageLoader(MyApplication.getInstance());

	public static TransparentImageLoader getInstance() {
		return INSTANCE;
	}

	private TransparentImageLoader(Context context) {
		imageLoader = g_2.a();
		// Shares the "samplesoft/tupian_d" directory with AdsImageLoader and PicImageLoader.
		File cacheDir = com.d.a.c.i.a(context, "samplesoft/tupian_d");
		// 5 * 1024 * 1024 = 5,242,880. The two numbers given to com.d.a.b.d.a_2 are 5000 and
		// 30000.
		com.d.a.b.j config = new com.d.a.b.l(context).a(3).b(3).a().f(5 * 1024 * 1024).b(new com.d.a.a.a.b.c())
				.a(com.d.a.b.a.h.LIFO).h(5).b(new com.d.a.a.a.a.c(cacheDir)).a(d_2.t())
				.a(new com.d.a.b.d.a_2(context, 5 * 1000, 30 * 1000)).b().c();
		imageLoader.a(config);
		listener = new DefaultLoadingListener();
		displayOptions = new f_2().b(R.drawable.transparent)
				.c(R.drawable.transparent).d(R.drawable.transparent).c(true)
				.e(true).d();
	}
	
	public static void display(String url, ImageView imageView) {
		d_2 displayOptions = TransparentImageLoader.getInstance()
				.getDisplayOptions();
		com.d.a.b.f.a_2 listener = TransparentImageLoader.getInstance().getListener();
		TransparentImageLoader.getInstance().getImageLoader()
				.a(url, imageView, displayOptions, listener);
	}

	/**
	 * Replaces the shared display options, so every later display call also uses defaultId.
	 */
	public static void display(String url, ImageView imageView, int defaultId) {
		TransparentImageLoader.getInstance().displayOptions = new f_2()
				.b(defaultId).c(defaultId).d(defaultId).b(false).c(true)
				.e(true).d();
		TransparentImageLoader.display(url, imageView);
	}
	
	/**
	 * Passes (height, width) to SizeRatioListener, so the derived view height is lp.width * height
	 * / width. Example: width 200, height 100 and a view 400 wide gives 200.
	 */
	public static void display(String url, ImageView imageView,int width,int height) {
		d_2 displayOptions = TransparentImageLoader.getInstance()
				.getDisplayOptions();
		// The returned default listener is discarded. Only the SizeRatioListener is used for this
		// call.
		TransparentImageLoader.getInstance().getListener();
		TransparentImageLoader.getInstance().getImageLoader()
				.a(url, imageView, displayOptions, new SizeRatioListener(height, width));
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
