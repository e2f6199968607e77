/*
 * Feeds the detail screen's list straight from YanyuDetailActivity.items: each row shows an item's
 * title and content in two TextViews, found through the detail view cache.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.eldelio.R;

class YanyuDetailAdapter extends BaseAdapter {
	final YanyuDetailActivity activity;

	private LayoutInflater inflater;

	public YanyuDetailAdapter(YanyuDetailActivity yanyuDetailActivity, Context context) {
		this.activity = yanyuDetailActivity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// No row object is handed out; rows are read from activity.items by position in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates only when no recycled row is passed in; a reused row keeps its cached TextViews
		// in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.yanyu_list_itemyycontent,
					parent, false);
		}
		if (activity.items.size() > 0) {
			TextView tt = ViewCacheFinderForDetail.findCachedView(
					view, R.id.tv_fy);
			TextView dd = ViewCacheFinderForDetail.findCachedView(
					view, R.id.tv_cy);

			tt.setText(activity.items.get(position).getTitle());
			dd.setText(activity.items.get(position).getContent());
		}
		return view;
	}
}
