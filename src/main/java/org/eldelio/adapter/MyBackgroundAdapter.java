/*
 * Fills a grid with circular images, one per HeadView, loaded by the item's name. The selected
 * position is held in the static select_num. Each bind draws that cell's border in hualin_red and
 * every other cell's border in white.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.HeadView;
import org.eldelio.utils.LoadBusinessBG;
import org.eldelio.views.CircleImageView;

/** The stock backgrounds of morenBG; the picked one gets a red border. */
public class MyBackgroundAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HeadView> list;
	/**
	 * Static, so it is shared by every instance and outlives the adapter; -1 matches no position,
	 * so no cell gets the red border.
	 */
	public static int select_num = -1;

	public MyBackgroundAdapter(ArrayList<HeadView> list, Activity activity) {
		this.list = list;
		this.context = activity;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate gvitem only when there is no recycled view; a reused view is fully rebound
		// below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gvitem, null);
		}
		CircleImageView ci = (CircleImageView) convertView.findViewById(R.id.cirimg);
		// The colour is set on every bind so a recycled cell never keeps an old red border; with
		// select_num 2, only position 2 is red.
		ci.setBorderColor(context.getResources().getColor(position == select_num ? R.color.hualin_red : R.color.white));
		LoadBusinessBG.loadImage(list.get(position).getName(), ci);
		return convertView;
	}
}
