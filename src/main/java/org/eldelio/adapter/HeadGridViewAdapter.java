/*
 * Shows avatars in a grid of circular views, with a red border on the selected position. For each
 * row getView creates an ImageDownLoader, tags the image view with the avatar URL and asks for the
 * bitmap. A bitmap returned at once is shown directly. Otherwise a placeholder is shown, and the
 * listener later finds the view by its URL tag inside the parent.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.HeadView;
import org.eldelio.utils.ImageDownLoader;
import org.eldelio.views.CircleImageView;

public class HeadGridViewAdapter extends BaseAdapter {
	Context context;
	
	private ArrayList<HeadView> list;
	HeadView headview;
	private String url;
	/**
	 * Static, so every instance shares one selection, and this class never changes it; -1 matches
	 * no position and leaves every border white.
	 */
	public static int select_num = -1;
	private ImageDownLoader mImageDownLoader;
	private Bitmap bitmap;
	public HeadGridViewAdapter(ArrayList<HeadView> list, Activity activity) {
		this.list = list;
		this.context = activity;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// 定义一个ViewHold内部类，用于缓存控件，方便再次使用该控件是，不需要再一次调用findViewById来重复查找。
	class viewHold {
		CircleImageView ci;

	}

	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		headview = list.get(position);
		mImageDownLoader = new ImageDownLoader(context);
		final viewHold view;
		if (convertView == null) {
			
			view = new viewHold();
			convertView = View.inflate(context, R.layout.gvitem, null);
			view.ci = (CircleImageView) convertView.findViewById(R.id.cirimg);
			
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		if (position ==select_num) {
			view.ci.setBorderColor(context.getResources().getColor(R.color.hualin_red));
		}else{
			view.ci.setBorderColor(context.getResources().getColor(R.color.white));
		}
		url = "http://learning-site.example/uploads/avatar/"+headview.getName();
		Log.e("url",url);
		// The URL tag lets the callback find the view with findViewWithTag; if the view has since
		// been rebound to another URL the lookup returns null and the late bitmap is not shown.
		view.ci.setTag(url);
		bitmap = mImageDownLoader.downloadImage(url,
				new ImageDownLoader.onImageLoaderListener() {

					@Override
					public void onImageLoader(Bitmap bitmap, String url) {
						ImageView imgv = (ImageView) parent.findViewWithTag(url);
						if (imgv != null && bitmap != null) {
							imgv.setImageBitmap(bitmap);
						}

					}
				});
		
		// A non-null return means the bitmap was available at once; null shows the placeholder
		// until the listener fills it in.
		if (bitmap != null) {
			view.ci.setImageBitmap(bitmap);
		}else{
			view.ci.setImageDrawable(view.ci.getResources().getDrawable(R.drawable.lcf_comment));
		}
		return convertView;

	}
}
