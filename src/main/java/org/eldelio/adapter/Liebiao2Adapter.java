/*
 * Shows History entries as rows with a title and a play mark, and marks the row whose position
 * equals EcouteService.current. Rows are reused through a viewHold stored in the view's tag.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.eldelio.R;
import org.eldelio.service.EcouteService;
import org.eldelio.table.History;

public class Liebiao2Adapter extends BaseAdapter {
	Context context;
	List<History> list;
	History history;

	public Liebiao2Adapter(List<History> my_list, Context context) {
		super();
		this.list = my_list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		history = list.get(position);

		viewHold view;
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.liebiaoitem, null);
			view.name = (TextView) convertView.findViewById(R.id.list_name);
			view.flag = (ImageView) convertView.findViewById(R.id.playflag);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}

		view.name.setText(history.getTitle());

		// 当前播放显示标记
		if (EcouteService.current == position) {
			view.flag.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the mark's space, so titles stay aligned across
			// rows.
			view.flag.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class viewHold {
		TextView name;
		ImageView flag;
	}

}
