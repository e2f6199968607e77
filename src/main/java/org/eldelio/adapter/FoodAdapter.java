/*
 * Binds DuitangInfo items to image tiles with a caption and a background colour cycled from five
 * colour resources. getView inflates infos_list2 only for new rows and caches its children in a
 * viewHold tag. The tile height is derived from half the screen width and the picture's width and
 * height, and the same size is passed to LoaderFood so the image loads at tile size.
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
import org.eldelio.entities.DuitangInfo;
import org.eldelio.utils.LoaderFood;
import org.eldelio.views.ScaleImageView;

public class FoodAdapter extends BaseAdapter {
	Context context;
	private final ArrayList<Integer> mBackgroundColors;
	private List<DuitangInfo> mInfos;

	public FoodAdapter(List<DuitangInfo> duitangs, Context context) {
		this.mInfos = duitangs;
		this.context = context;
		mBackgroundColors = new ArrayList<Integer>();
		mBackgroundColors.add(R.color.foodcolor1);
        mBackgroundColors.add(R.color.foodcolor2);
        mBackgroundColors.add(R.color.foodcolor3);
        mBackgroundColors.add(R.color.foodcolor4);
        mBackgroundColors.add(R.color.foodcolor5);

	}

	public int getCount() {
		return mInfos.size();
	}

	public Object getItem(int position) {
		return mInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	// 定义一个ViewHold内部类，用于缓存控件，方便再次使用该控件是，不需要再一次调用findViewById来重复查找。
	class viewHold {
		ScaleImageView imageView;
		TextView title;
		LinearLayout colorll;
		LinearLayout colorimg;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DuitangInfo duitangInfo = mInfos.get(position);
		 final viewHold view;
		if (convertView == null) {
	
			view = new viewHold();
			convertView = View.inflate(context, R.layout.infos_list2, null);
		
			view.imageView = (ScaleImageView) convertView.findViewById(R.id.news_pic);
			view.title = (TextView) convertView.findViewById(R.id.foodtitle);
			view.colorll =(LinearLayout) convertView.findViewById(R.id.colorll);
			view.colorimg =(LinearLayout) convertView.findViewById(R.id.colorimg);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		
		int index = position;
		// The colour index wraps with modulo: position 12 gives 12 % 5 = 2, the third colour.
		if (position>=mBackgroundColors.size()) {
			index = position%mBackgroundColors.size();
		} 
		view.colorll.setBackgroundResource(mBackgroundColors.get(index));
		 
		 // The picture's dimensions arrive as strings. The tile height keeps its aspect ratio at
		 // half the screen width: on a 720 px screen a 300x450 picture gives 360*450/300 = 540 px.
		 int ih = Integer.parseInt(duitangInfo.getPicH());
		 int iw = Integer.parseInt(duitangInfo.getPicW());
		 view.imageView.setMinimumHeight((AbAppUtil.getDisplayMetrics(context).widthPixels/2)*ih/iw);
		 view.title.setText(duitangInfo.getMsg());
		 // Passes half the screen width and the same computed height as the load size, matching
		 // the minimum height set above.
		 LoaderFood.loadImage("http://www.learning-site.example"+duitangInfo.getIsrc(), view.imageView,AbAppUtil.getDisplayMetrics(context).widthPixels/2,(AbAppUtil.getDisplayMetrics(context).widthPixels/2)*ih/iw);
		
		return convertView;

	}
}
