/*
 * Lists Zixun titles in humourlistitem rows whose background depends on login state and position.
 * getView reads the lcf_User preferences on every call. It inflates and caches row children in a
 * viewHold tag only for new rows, then sets the title with a bottom padding. A logged-in user sees
 * the same selector on every row; otherwise rows after the sixth get a second selector.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Zixun;

public class Humour_Adapter extends BaseAdapter {

	Context context;
	ArrayList<Zixun> list;
	Zixun taolun;
	private SharedPreferences spf;
	private String url;
	private AbHttpUtil mHttpUtil;
	private Bitmap bitmap;
	private Typeface typeface;

	public Humour_Adapter(ArrayList<Zixun> list, Context context) {
		this.list = list;
		this.context = context;
		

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
		TextView listtitle;
		ImageView iv_line;
		RelativeLayout yfll;

	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		taolun = list.get(position);
		spf = context.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		final viewHold view;
		if (convertView == null) {
			view = new viewHold();
			mHttpUtil = AbHttpUtil.getInstance(context);
			convertView = View.inflate(context, R.layout.humourlistitem, null);
			view.listtitle = (TextView) convertView.findViewById(R.id.title);
			view.iv_line =(ImageView) convertView.findViewById(R.id.iv_line);
			 typeface = Typeface.createFromAsset(context.getAssets(),
					 "font/segoeui.ttf");
			view.yfll = (RelativeLayout)convertView.findViewById(R.id.yfll);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		view.listtitle.setText(taolun.getTitle());
		// The padding is set again on each bind, so recycled rows also get a fixed 50 px bottom
		// padding.
		view.listtitle.setPadding(0, 0, 0, 50);
		
		// Because the preferences are read on each bind, a change to the isLogin flag shows up as
		// rows are redrawn.
		if(spf.getBoolean("isLogin", false)){
			view.yfll.setBackgroundResource(R.drawable.yyitemselector);
		}else{
			// When not logged in, positions 0 to 5 use yyitemselector and position 6 onward uses
			// yyitemselector2.
			if(position>5){
				view.yfll.setBackgroundResource(R.drawable.yyitemselector2);
			}else{
				view.yfll.setBackgroundResource(R.drawable.yyitemselector);
			}
					
		}

		return convertView;

	}
}
