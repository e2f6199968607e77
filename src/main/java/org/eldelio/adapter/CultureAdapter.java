/*
 * Binds a list of Culture entries to rows that each show a poster, a title, a background colour
 * and a status badge. getView inflates infos_list3 only for a new row and caches its child views
 * in a viewHold tag, then fills them from the Culture at that position. The image height comes
 * from two places: a per-position ratio from getPositionRatio, memoised in sPositionHeightRatios,
 * and a minimum height built from the item's own width and height strings scaled to half the
 * screen width. The poster is fetched through LoaderFood by appending the item's poster path to a
 * fixed host.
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
import org.eldelio.entities.Culture;
import org.eldelio.utils.LoaderFood;
import org.eldelio.views.DynamicHeightImageView;

public class CultureAdapter extends BaseAdapter {
	Context context;
	/**
	 * Keeps the ratio handed out for each position so a row gets the same ratio every time it is
	 * redrawn; a stored 0.0 counts as not yet set.
	 */
	private final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	/**
	 * Holds colour resource ids, not colour values; rows cycle through them by position.
	 */
	private final ArrayList<Integer> mBackgroundColors;
	private List<Culture> mInfos;

	public CultureAdapter(ArrayList<Culture> duitangs, Context context) {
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
		DynamicHeightImageView imageView;
		TextView title;
		RelativeLayout colorll;
		ImageView status_img;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Culture duitangInfo = mInfos.get(position);
		 final viewHold view;
		if (convertView == null) {
	
			view = new viewHold();
			convertView = View.inflate(context, R.layout.infos_list3, null);
		
			view.imageView = (DynamicHeightImageView) convertView.findViewById(R.id.news_pic);
			view.title = (TextView) convertView.findViewById(R.id.foodtitle);
			view.colorll =(RelativeLayout) convertView.findViewById(R.id.colorll);
			view.status_img =(ImageView) convertView.findViewById(R.id.status_img);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		 double positionHeight = getPositionRatio(position);  
		 
		 int index = position;
			
		 // Wraps the colour index: position 7 gives 7 % 5 = 2, the third colour, while positions
		 // under five use their own index.
		 if (position>=mBackgroundColors.size()) {
				index = position%mBackgroundColors.size();
			} 
		 view.colorll.setBackgroundResource(mBackgroundColors.get(index));
		 
		 view.imageView.setHeightRatio(positionHeight); 
		
		 // Width and height arrive as strings and are parsed here. The minimum height keeps the
		 // image's aspect ratio at half the screen width: on a 1080 px screen a 600x900 image
		 // gives 540*900/600 = 810 px. Multiplying before dividing keeps integer precision.
		 int ih = Integer.parseInt(duitangInfo.getHeight());
		 int iw = Integer.parseInt(duitangInfo.getWidth());
		 view.imageView.setMinimumHeight((AbAppUtil.getDisplayMetrics(context).widthPixels/2)*ih/iw);
		 LoaderFood.loadImage("http://www.learning-site.example"+duitangInfo.getPoster(), view.imageView);
		 view.title.setText(duitangInfo.getTitle());
		 // Status "1", "2" and "3" pick the end, coming and running badges; any other value sets
		 // no badge, so a recycled row keeps the one it had.
		 if(duitangInfo.getStatus().equals("1")){
			 view.status_img.setBackgroundResource(R.drawable.end_small); 
		 }else if(duitangInfo.getStatus().equals("2")){
			 view.status_img.setBackgroundResource(R.drawable.comming_small); 
		 }else if(duitangInfo.getStatus().equals("3")){
			 view.status_img.setBackgroundResource(R.drawable.running_small); 
		 }
		
		return convertView;

	}
	 /**
	  * Returns the ratio stored for this position, generating and storing one on the first
	  * request.
	  */
	 private double getPositionRatio(final int position) {  
		  
	        double ratio = sPositionHeightRatios.get(position, 0.0);  
	          
	        // if not yet done generate and stash the column height  
	        if (ratio == 0) {  
	        	ratio = getRandomHeightRatio();
	            sPositionHeightRatios.append(position, ratio);  
	            Log.d("hehe", "getPositionRatio:" + position +" ratio:" + ratio);  
	        }  
	          
	        return ratio;  
	    }  
	  
	    /**
	     * Returns 1.624 on every call, so every row gets the same ratio.
	     */
	    private double getRandomHeightRatio() {  
	    	return 1.624;//固定值
	    }  
}
