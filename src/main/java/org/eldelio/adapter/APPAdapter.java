/*
 * Base for list adapters that read from a List: count, item lookup and id all come straight from
 * the list by position, so a subclass only supplies getView.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：子类只写 getView
 */
public abstract class APPAdapter extends BaseAdapter {
	protected List<?> list;
	protected Context context;

	public APPAdapter(List<?> list, Context context) {
		this.list = list;
		this.context = context;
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
		// The id is just the position, so an item's id shifts when items before it are added or
		// removed.
		return position;
	}
}
