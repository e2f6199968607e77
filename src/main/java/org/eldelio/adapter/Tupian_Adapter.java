/*
 * Binds picture entries to rows: each row gets a background color that cycles through five color
 * resources by position, and an image whose minimum height and load size are half the screen width
 * scaled by the picture's stored height-to-width ratio. The image URL is the site host plus the
 * entry's relative source path. Child views are cached in a holder in each row's tag.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.DuitangInfo;
import org.eldelio.utils.LoaderTupian;
import org.eldelio.views.ScaleImageView;

public class Tupian_Adapter extends BaseAdapter {
	Context context;
	/** 数据集合 */
	private List<DuitangInfo> mInfos;

	/**
	 * Holds color resource ids, not color values, which is why they go to setBackgroundResource.
	 */
	private final ArrayList<Integer> mBackgroundColors;

	public Tupian_Adapter(List<DuitangInfo> duitangs, Context context) {
		mInfos = duitangs;
		this.context = context;
		mBackgroundColors = new ArrayList<Integer>();
		mBackgroundColors.add(R.color.foodcolor1);
		mBackgroundColors.add(R.color.foodcolor2);
		mBackgroundColors.add(R.color.foodcolor3);
		mBackgroundColors.add(R.color.foodcolor4);
		mBackgroundColors.add(R.color.foodcolor5);
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class viewHold {
		ScaleImageView imageView;
		LinearLayout colorll, colorimg;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHold view;
		DuitangInfo duitangInfo = mInfos.get(position);
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.infos_list, null);
			view.imageView = (ScaleImageView) convertView
					.findViewById(R.id.news_pic);
			view.colorll = (LinearLayout) convertView.findViewById(R.id.colorll);
			view.colorimg = (LinearLayout) convertView
					.findViewById(R.id.colorimg);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		// Same as position % 5 for non-negative positions, e.g. position 7 gives 2, the third
		// color.
		int colorPos = position >= mBackgroundColors.size() ? position
				% mBackgroundColors.size() : position;
		view.colorll.setBackgroundResource(mBackgroundColors.get(colorPos));

		// Both values must be integer strings, and a width of 0 makes the division below throw
		// ArithmeticException.
		int ih = Integer.parseInt(duitangInfo.getPicH());
		int iw = Integer.parseInt(duitangInfo.getPicW());

		// Integer math from left to right: on a 1080-pixel-wide screen, a picture 300 high by 200
		// wide gives 540 * 300 / 200 = 810, keeping its aspect ratio at half the screen width.
		view.imageView.setMinimumHeight(AbAppUtil.getDisplayMetrics(context).widthPixels / 2
				* ih / iw);

		// Requests the image at the same width and height used for the minimum height above.
		LoaderTupian.loadImage("http://www.forum.example"
				+ duitangInfo.getIsrc(), view.imageView,
				AbAppUtil.getDisplayMetrics(context).widthPixels / 2,
				AbAppUtil.getDisplayMetrics(context).widthPixels / 2
						* ih / iw);
		
		// Logs the same width and height that were just passed to the loader.
		Log.e("width", AbAppUtil.getDisplayMetrics(context).widthPixels / 2 + "");
		Log.e("height", AbAppUtil.getDisplayMetrics(context).widthPixels / 2
				* ih / iw + "");
		return convertView;
	}
}
