/*
 * Shows each Dict entry's word in a one-TextView row, drawn in a font loaded from the app's
 * assets; getView inflates simpleline only for new rows, caches the TextView in a viewHold tag,
 * and sets the typeface and text on every call.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Dict;

public class DictionaryAdapter extends BaseAdapter {
	Context context;
	ArrayList<Dict> list;
	/**
	 * Holds only the item of the current getView call; each call overwrites it and it is read only
	 * within that call.
	 */
	Dict dict;

	private Typeface typeface;

	public DictionaryAdapter(ArrayList<Dict> list, Context context) {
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
		TextView tv;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		dict = list.get(position);

		final viewHold view;
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.simpleline, null);
			view.tv = (TextView) convertView.findViewById(R.id.tv);
			 // The font is loaded only when a new row is inflated and is kept in the shared field,
			 // so reused rows apply the typeface last loaded here.
			 typeface = Typeface.createFromAsset(context.getAssets(),
					 "font/segoeui.ttf");
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}

		view.tv.setTypeface(typeface);
		view.tv.setText(dict.getWord());

		return convertView;

	}
}
