/*
 * Adapter for the detail screen that reads activity.nameItems on each call, so count and rows
 * follow that list after notifyDataSetChanged. Each row inflates or reuses xinming_list_item2 and
 * finds its text views through ViewCacheFinder.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.eldelio.R;

class XingmingDetailAdapter extends BaseAdapter {
	final XingmingDetailActivity activity;
	private LayoutInflater inflater;

	public XingmingDetailAdapter(XingmingDetailActivity activity, Context context) {
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return activity.nameItems.size();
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

		 
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xinming_list_item2, parent,
					false);
		}

		if (activity.nameItems.size() > 0) {

			TextView cname = (TextView) ViewCacheFinder.findCachedView(convertView, R.id.cname);

			TextView fname = (TextView) ViewCacheFinder.findCachedView(convertView, R.id.fname);

			TextView genre = (TextView) ViewCacheFinder.findCachedView(convertView, R.id.genre);
			 
			// getSummary fills cname and getTitle fills fname, while getImageUrl supplies the
			// genre code tested below.
			cname.setText(activity.nameItems.get(position).getSummary());
			fname.setText(activity.nameItems.get(position).getTitle());
			// "1" and "2" set the two labels. Other codes leave the reused view's old text in
			// place.
			if (activity.nameItems.get(position).getImageUrl().equals("1")) {
				genre.setText("女");
			} else if (activity.nameItems.get(position).getImageUrl().equals("2")) {
				genre.setText("男");
			}

		}

		return convertView;
	}

}
