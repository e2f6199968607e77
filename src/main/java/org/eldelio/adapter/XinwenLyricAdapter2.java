/*
 * Feeds a list with one plain-text row per lyric line from an integer-keyed map, and draws the
 * line at Ecoute2Activity.lrcIndex larger and selected; rows carry no word spans and open no
 * popup.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.TreeMap;

import org.eldelio.R;
import org.eldelio.activity.Ecoute2Activity;
import org.eldelio.entities.LyricObject;

public class XinwenLyricAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * Rows are looked up with the position as the key, so the keys must cover 0 to size-1 or
	 * getView hits a null row.
	 */
	private TreeMap<Integer, LyricObject> lrc_map;
	private Typeface typeface;

	public XinwenLyricAdapter2(Context context, TreeMap<Integer, LyricObject> lrc_map) {
		this.context = context;
		this.lrc_map = lrc_map;
	}

	@Override
	public int getCount() {
		return lrc_map.size();
	}

	@Override
	public Object getItem(int position) {
		return lrc_map.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		viewHold view = null;
		// The typeface is created from the assets on every getView call and stored in the field
		// before it is applied.
		this.typeface = Typeface.createFromAsset(context.getAssets(),
				"font/Arial.ttf");
		LyricObject temp = lrc_map.get(position);

		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.itemaudio, null);
			view.lyric_tv = (TextView) convertView.findViewById(R.id.tv_audio);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}

		view.lyric_tv.setText(temp.lrc);
		
		view.lyric_tv.setTypeface(typeface);
		// Both branches set the size and the selection, so a recycled row drops the previous row's
		// highlight.
		if (position == Ecoute2Activity.lrcIndex) {
			view.lyric_tv.setTextSize(17);
			view.lyric_tv.setSelected(true);
		} else {
			view.lyric_tv.setTextSize(16);
			view.lyric_tv.setSelected(false);
		}
		return convertView;
	}
	
	class viewHold {
		TextView lyric_tv;
	}

}
