/*
 * Lists Visitor records, one item_visitor row each. getView reuses a recycled row when given one.
 * It loads the avatar from the upload path plus the visitor's avatar name and fills in the name
 * and time. The list is kept as passed, so callers that change it must notify the adapter.
 */
package org.eldelio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.eldelio.utils.LoaderBusinessHead;

/**
 * 谁看过我：头像、昵称、来访时间
 */
public class VisitorAdapter extends BaseAdapter {
	private Context context;
	private List<Visitor> list;

	public VisitorAdapter(Context context, List<Visitor> list) {
		this.context = context;
		this.list = list;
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
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_visitor, parent, false);
		}
		Visitor visitor = list.get(position);
		LoaderBusinessHead.loadImage("http://app.example/uploads/avatar/" + visitor.getAvatar(),
				(ImageView) convertView.findViewById(R.id.visitor_avatar));
		((TextView) convertView.findViewById(R.id.visitor_name)).setText(visitor.getUser_name());
		((TextView) convertView.findViewById(R.id.visitor_time)).setText(visitor.getTime());
		return convertView;
	}
}
