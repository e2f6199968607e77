/*
 * Feeds a waterfall grid of HttpResult items: each recycled row gets a background colour cycled
 * over five resources, a title from the session field and an image fetched by appending the token
 * to a fixed host prefix. The url and message fields are read as integers and give the image's
 * height relative to half the screen width, used both as the view's minimum height and as the size
 * handed to the image loader.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.model.HttpResult;
import org.eldelio.util.TransparentImageLoader2;
import org.eldelio.views.ScaleImageView;

/**
 * @功能:找到瀑布流数据的适配器
 *
 */
public class InfoGridAdapter extends BaseAdapter {
	Context context;
	private List<HttpResult> infos;
	private final ArrayList<Integer> colorList;

	public InfoGridAdapter(List<HttpResult> infos, Context context) {
		this.infos = infos;
		this.context = context;

		colorList = new ArrayList<Integer>();
		colorList.add(R.color.foodcolor1);
		colorList.add(R.color.foodcolor2);
		colorList.add(R.color.foodcolor3);
		colorList.add(R.color.foodcolor4);
		colorList.add(R.color.foodcolor5);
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
		HttpResult currentItem = infos.get(position);
		InfoGridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new InfoGridViewHolder(this);
			convertView = View.inflate(context, R.layout.infos_list2, null);
			viewHolder.picView = (ScaleImageView) convertView
					.findViewById(R.id.news_pic);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.foodtitle);
			viewHolder.colorLayout = (LinearLayout) convertView
					.findViewById(R.id.colorll);
			viewHolder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.colorimg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InfoGridViewHolder) convertView.getTag();
		}

		// Same as position % 5, so row 12 gets index 2, foodcolor3.
		final int color = position >= colorList.size() ? position
				% colorList.size() : position;
		viewHolder.colorLayout.setBackgroundResource(colorList.get(color));
		int job=Integer.parseInt(currentItem.getUrl());
		// parseInt throws on non-numeric text, and a message value of 0 makes the height division
		// throw ArithmeticException.
		int birthday=Integer.parseInt(currentItem.getMessage());

		// Integer math, halving the width first: width 720, url 400 and message 300 give 400 * 360
		// / 300 = 480 px.
		viewHolder.picView.setMinimumHeight(job*(AbAppUtil.getDisplayMetrics(context).widthPixels/2)/birthday);
		
		// 设置对应的信息
		viewHolder.titleView.setText(currentItem.getSession());

		// Requests the bitmap at the same half-width by computed-height size the view was given
		// above.
		TransparentImageLoader2.displayLinearSized("http://www.app-host.example"+currentItem.getToken(), viewHolder.picView,AbAppUtil.getDisplayMetrics(context).widthPixels/2,job*(AbAppUtil.getDisplayMetrics(context).widthPixels/2)/birthday);

		return convertView;
	}

}
