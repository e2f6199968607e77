/*
 * Shows city names as centred TextViews built in code, with no layout file. The name that equals
 * the current city is drawn in hualin_red and every other name in black. setCity changes which
 * name is highlighted.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.eldelio.R;

/**
 * 城市选择弹窗的格子，当前城市显示为红色
 */
public class PopStringAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private String city;

	public PopStringAdapter(Context context, List<String> list, String city) {
		this.context = context;
		this.list = list;
		this.city = city;
	}

	/**
	 * Only stores the value, so rows already on screen keep their colour until the adapter is
	 * refreshed and they are bound again.
	 */
	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever returns plain TextViews, so any recycled
		// view it gets back is one of its own.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			// Gravity and padding are set once per new view; a recycled view already has them.
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, 16, 0, 16);
		}
		String name = list.get(position);
		tv.setText(name);
		// Uses exact string equality; a null city matches no name, so every row is black.
		tv.setTextColor(name.equals(city) ? context.getResources().getColor(R.color.hualin_red) : Color.BLACK);
		return tv;
	}
}
