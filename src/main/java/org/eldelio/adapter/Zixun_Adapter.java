/*
 * Shows news rows by binding each entry's title and time into a recycled layout with two text
 * views.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Zixun;

public class Zixun_Adapter extends BaseAdapter {
	ArrayList<Zixun> list;
	Context ctx;
	Zixun taolun;
	private AbHttpUtil mHttpUtil;
	private Bitmap bitmap;
	private String url;
	private Typeface typeface;
	


	public Zixun_Adapter(ArrayList<Zixun> list, Context ctx) {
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

	/**
	 * Stored as the row's tag so that recycled rows skip the two lookups.
	 */
	class viewHold {
		TextView listtitle;
		TextView listothers;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHold view = null;
		// The current entry is kept in the taolun field, which every getView call overwrites.
		taolun = list.get(position);
		if (convertView == null) {
			view = new viewHold();
			mHttpUtil = AbHttpUtil.getInstance(ctx);
			convertView = View.inflate(ctx, R.layout.zixunlistitem, null);
			view.listtitle = (TextView) convertView.findViewById(R.id.title);
			view.listothers = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		view.listtitle.setText(taolun.getTitle());
		view.listothers.setText(taolun.getTime());
		return convertView;
	}

}
