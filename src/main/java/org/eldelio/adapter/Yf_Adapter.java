/*
 * Shows grammar entries as rows, each with a title and a level badge. The row background depends
 * on the login flag read from the "lcf_User" preferences, and the badge's drawable and text are
 * picked from the entry's gid.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Yufa;

public class Yf_Adapter extends BaseAdapter {
	ArrayList<Yufa> list;
	Context ctx;
	Yufa bean;
	private SharedPreferences spf;
	private Typeface typeface;


	public Yf_Adapter(ArrayList<Yufa> list, Context ctx) {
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
		TextView title;
		TextView level;
		LinearLayout yfll;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHold view = null;
		bean = list.get(position);
		// The preferences are read on every getView call, so a change in login state shows the
		// next time rows are bound.
		spf = ctx.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(ctx, R.layout.yufaitem, null);
			view.title = (TextView) convertView.findViewById(R.id.title);
			view.level= (TextView) convertView.findViewById(R.id.level);
			view.yfll = (LinearLayout) convertView.findViewById(R.id.yfll);
			// The typeface is loaded only when a new row is inflated and is kept in the shared
			// field; recycled rows reuse it.
			typeface = Typeface.createFromAsset(ctx.getAssets(), "font/segoeui.ttf");
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		view.title.setTypeface(typeface);
		view.level.setTypeface(typeface);
		view.title.setText(bean.getTitle());
		// Logged-in users get yyitemselector on every row; otherwise only positions 0 to 5 get it,
		// and position 6 onward gets yyitemselector2.
		if(spf.getBoolean("isLogin", false)){
			view.yfll.setBackgroundResource(R.drawable.yyitemselector);
		}else {
			if(position>5){
				view.yfll.setBackgroundResource(R.drawable.yyitemselector2);
			} else {
				view.yfll.setBackgroundResource(R.drawable.yyitemselector);
			}
		}
		// A gid of "1", "2" or "3" selects the low, middle or high badge with its matching label;
		// any other gid sets nothing here.
		if(bean.getGid().equals("1")){
			view.level.setBackgroundResource(R.drawable.yufa_level_low);
			view.level.setText("初");
		}
		else if(bean.getGid().equals("2")){
			view.level.setBackgroundResource(R.drawable.yufa_level_middle);
			view.level.setText("中");
		}
		else if(bean.getGid().equals("3")){
			view.level.setBackgroundResource(R.drawable.yufa_level_hight);
			view.level.setText("高");
		}
		return convertView;
	}

}
