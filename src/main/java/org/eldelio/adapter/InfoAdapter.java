/*
 * Feeds a waterfall-style list of UserRegion entries. Each row gets a background colour cycled
 * from five resources, an image whose height follows the item's numeric job and birthday values,
 * the province as title and a status badge chosen by the district value. Rows are recycled through
 * an InfoViewHolder2 tag.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.model.UserRegion;
import org.eldelio.util.TransparentImageLoader2;
import org.eldelio.views.DynamicHeightImageView;

/**
 * @功能:首页信息瀑布流数据适配器
 *
 */
public class InfoAdapter extends BaseAdapter {
	Context context;
	private List<UserRegion> infos;
	private final ArrayList<Integer> colorList;
	/**
	 * Keyed by list position; a stored 0.0 counts as not yet cached.
	 */
	private final SparseArray<Double> ratioCache = new SparseArray<Double>();

	public InfoAdapter(ArrayList<UserRegion> infos, Context context) {
		this.infos = infos;
		this.context = context;

		colorList = new ArrayList<Integer>();
		colorList.add(R.color.foodcolor1);
		colorList.add(R.color.foodcolor2);
		colorList.add(R.color.foodcolor3);
		colorList.add(R.color.foodcolor4);
		colorList.add(R.color.foodcolor5);
	}

	private double getDefaultRatio() {
		return 1.624;
	}

	/**
	 * Looks up position in ratioCache and, on a miss, stores and logs getDefaultRatio's 1.624, so
	 * every position currently ends up with that same value; SparseArray.append is cheapest when
	 * keys arrive in ascending order.
	 */
	private double getPositionRatio(final int position) {
		double ratio = ratioCache.get(position, 0.0);
		if (ratio == 0) {
			ratio = getDefaultRatio();
			ratioCache.append(position, ratio);
			Log.d("hehe", "getPositionRatio:" + position + " ratio:" + ratio);
		}
		return ratio;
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
		UserRegion currentItem = infos.get(position);
		InfoViewHolder2 viewHolder = null;
		if (convertView == null) {
			viewHolder=new InfoViewHolder2(this);
			convertView = View.inflate(context, R.layout.infos_list3, null);
			viewHolder.picView = (DynamicHeightImageView) convertView
					.findViewById(R.id.news_pic);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.foodtitle);
			viewHolder.colorLayout = (RelativeLayout) convertView
					.findViewById(R.id.colorll);
			viewHolder.statusView=(ImageView) convertView.findViewById(R.id.status_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InfoViewHolder2) convertView.getTag();
		}

		final double positionHeight = getPositionRatio(position);

		// Equivalent to position % 5: with five colours, position 7 picks index 2, foodcolor3; the
		// branch only skips the modulo for the first five rows.
		final int color = position >= colorList.size() ? position
				% colorList.size() : position;
		viewHolder.colorLayout.setBackgroundResource(colorList.get(color));
		viewHolder.picView.setHeightRatio(positionHeight);
		// 动态设置ImageView的高度
		int job=Integer.parseInt(currentItem.getJob());
		// Both fields must parse as integers or parseInt throws NumberFormatException, and a
		// birthday of 0 makes the division below throw ArithmeticException.
		int birthday=Integer.parseInt(currentItem.getBirthday());
		// Height is job scaled to half the screen width, in integer steps: with 1080 px width, job
		// 300 and birthday 200, 300 * 540 / 200 = 810 px.
		viewHolder.picView
				.setMinimumHeight(job * (AbAppUtil.getDisplayMetrics(context).widthPixels/2)/ birthday);
		TransparentImageLoader2.display("http://www.app-host.example"+currentItem.getCity(), viewHolder.picView);
		// 设置对应的信息
		viewHolder.titleView.setText(currentItem.getProvince());
		// Only "1", "2" and "3" pick a badge drawable; any other district sets nothing.
		if(currentItem.getDistrict().equals("1")){
			viewHolder.statusView.setBackgroundResource(R.drawable.end_small);
		}else if(currentItem.getDistrict().equals("2")){
			viewHolder.statusView.setBackgroundResource(R.drawable.comming_small);
		}else if(currentItem.getDistrict().equals("3")){
			viewHolder.statusView.setBackgroundResource(R.drawable.running_small);
		}
		return convertView;
	}

}
