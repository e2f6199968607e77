/*
 * Shows each HttpResult as a picture cell with a colored bar. The bar color cycles through five
 * colors, and the picture's target size is derived from the screen width and two numbers parsed
 * from the item.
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
import org.eldelio.model.HttpResult;
import org.eldelio.util.CachedImageLoader;
import org.eldelio.views.ScaleImageView;

public class InfoListAdapter extends BaseAdapter {

	private List<HttpResult> infos;
	Context context;
	/**
	 * Holds color resource ids in cycle order.
	 */
	private final ArrayList<Integer> colors;

	public InfoListAdapter(List<HttpResult> infos, Context context) {
		this.infos = infos;
		this.context = context;

		colors = new ArrayList<Integer>();
		colors.add(R.color.foodcolor1);
		colors.add(R.color.foodcolor2);
		colors.add(R.color.foodcolor3);
		colors.add(R.color.foodcolor4);
		colors.add(R.color.foodcolor5);
	}

	@Override
	public int getCount() {

		return infos.size();
	}

	@Override
	public Object getItem(int position) {

		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder;

		HttpResult info = infos.get(position);

		if (convertView == null) {
			holder = new InfoViewHolder(this);
			convertView = View.inflate(context, R.layout.infos_list, null);

			holder.photoView = (ScaleImageView) convertView
					.findViewById(R.id.news_pic);
			holder.colorBar = (LinearLayout) convertView
					.findViewById(R.id.colorll);
			holder.colorImage = (LinearLayout) convertView
					.findViewById(R.id.colorimg);

			convertView.setTag(holder);
		} else {
			holder = (InfoViewHolder) convertView.getTag();
		}

		// Position 7 gives 7 % 5 = 2, the third color.
		int colorPosition = position >= colors.size() ? position
				% colors.size() : position;

		holder.colorBar.setBackgroundResource(colors.get(colorPosition));

		/*
		 * 图片宽度=屏幕宽度/2，图片高度由图片宽度以及长宽比例进行计算。
		 */
		
		int scaleWidth = Integer.parseInt(info.getUrl());
		// Both parsed values must be numeric; a zero second value makes the height below throw
		// ArithmeticException.
		int scaleHeight = Integer.parseInt(info.getMessage());
		
		// set min height from the aspect ratio
		holder.photoView.setMinimumHeight(AbAppUtil.getDisplayMetrics(context).widthPixels/2*scaleWidth/scaleHeight);
		
		// The image is requested at half the screen width and at the same computed height used as
		// the minimum.
		CachedImageLoader.displayLinearSized("http://www.site.example"
				+ info.getToken(), holder.photoView,
				AbAppUtil.getDisplayMetrics(context).widthPixels / 2,
				AbAppUtil.getDisplayMetrics(context).widthPixels / 2 * scaleWidth 
				/ scaleHeight);

		Log.e("width",
				AbAppUtil.getDisplayMetrics(context).widthPixels / 2 + "");
		Log.e("height", AbAppUtil.getDisplayMetrics(context).widthPixels / 2
				* scaleWidth / scaleHeight + "");

		return convertView;
	}

}
