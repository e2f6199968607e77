/*
 * Shows article rows with a full-width picture, a title button, and either an audio marker or a
 * count, depending on the entry's type. Each getView call reads the screen size again from the
 * hosting Activity. The picture URL is a fixed host plus the entry's picture path; it is stored as
 * the ImageView's tag and passed to LoaderBusiness to load.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Yiju;
import org.eldelio.utils.LoaderBusiness;

public class Yiju_Adapter extends BaseAdapter {
	ArrayList<Yiju> list;
	Context ctx;
	Yiju bean;
	private AbHttpUtil mHttpUtil;
	Bitmap bitmap;
	DisplayMetrics metrics = null;
	int screenWidth;
	int screenHeight;
	protected GestureDetector detector;
	String url;

	public Yiju_Adapter(ArrayList<Yiju> list, Context ctx) {
		super();
		this.list = list;
		this.ctx = ctx;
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

	class viewHold {
		ImageView picture;
		ImageView audio;
		TextView number;
		Button title;
		LinearLayout ll;
		RelativeLayout rl;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		viewHold view = null;
		bean = list.get(position);
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(ctx, R.layout.jourlayout, null);
			view.title = (Button) convertView.findViewById(R.id.jour_title);
			view.picture = (ImageView) convertView
					.findViewById(R.id.jour_lv_picture);
			view.ll = (LinearLayout) convertView.findViewById(R.id.adapter_ll);
			view.rl = (RelativeLayout) convertView.findViewById(R.id.btn);
			view.audio = (ImageView) convertView.findViewById(R.id.audio_img);
			view.number = (TextView) convertView.findViewById(R.id.number_tv);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		int width_t = screenWidth;
		int screenHeight = this.screenHeight;
		RelativeLayout.LayoutParams ll_p = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_p.width = width_t;
		// The height follows the width at a fixed ratio; a 1080-pixel-wide screen gives 1080 /
		// 1.854166 ≈ 582.5, truncated to 582 pixels.
		ll_p.height = (int) (width_t / 1.854166);
		view.picture.setLayoutParams(ll_p);
		view.title.setText(bean.getTitle());
		String uri_id = bean.getId();
		url = "http://learn-app.example" + bean.getPicture();
		// Type "D" shows the audio marker only when audio is "1" and always hides the count; type
		// "M" hides the marker and shows getNums as the count.
		if (bean.getType().equals("D")) {
			if (bean.getAudio().equals("1")) {
				view.audio.setVisibility(View.VISIBLE);
			} else if (bean.getAudio().equals("0")) {
				view.audio.setVisibility(View.GONE);
			} else {
				view.audio.setVisibility(View.GONE);
			}
			view.number.setVisibility(View.GONE);
		} else if (bean.getType().equals("M")) {
			view.audio.setVisibility(View.GONE);
			view.number.setVisibility(View.VISIBLE);
			view.number.setText(bean.getNums());
		}
		// The tag is set to this row's URL before the load starts, so a recycled ImageView always
		// carries its newest URL.
		view.picture.setTag(url);
		LoaderBusiness.loadImage(url, view.picture);
		return convertView;
	}

}
