/*
 * Adapts the proverb list of YanyuActivity to rows with title and content text. At construction it
 * takes the activity's proverbItems list itself, not a copy, so entries added to that list show up
 * after notifyDataSetChanged; setItems replaces the reference.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.Lesson;

public class YanyuListAdapter extends BaseAdapter {
	final YanyuActivity activity;

	private ArrayList<Lesson> items;

	private LayoutInflater inflater;

	public YanyuListAdapter(YanyuActivity yanyuActivity, Context context) {
		this.activity = yanyuActivity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = activity.proverbItems;
	}

	public ArrayList<Lesson> getItems() {
		return items;
	}

	public void setItems(ArrayList<Lesson> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Count follows items, which is proverbItems unless setItems swapped it.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates yanyu_list_item only when there is no recycled row; reused rows keep their
		// TextViews cached in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.yanyu_list_item, parent, false);
		}
		if (items.size() > 0) {
			TextView tt = ViewCacheFinderForList.findCachedView(view,
					R.id.tv_fy);
			TextView dd = ViewCacheFinderForList.findCachedView(view,
					R.id.tv_cy);

			tt.setText(items.get(position).getTitle());
			dd.setText(items.get(position).getContent());
		}
		return view;
	}
}
