/*
 * Shows Jiaocai entries as rows with a title and a play mark, using the same row layout as the
 * History list, and marks the row whose position equals EcouteService.current.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Jiaocai;
import org.eldelio.service.EcouteService;

public class LiebiaoAdapter extends BaseAdapter {
	Context context;
	ArrayList<Jiaocai> list;
	Jiaocai jiaocai;

	
	public LiebiaoAdapter(ArrayList<Jiaocai> list,
			Context context) {
		super();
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

	/**
	 * Inflated rows keep their child views in a viewHold tag, so a reused row skips the
	 * findViewById calls.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		jiaocai = list.get(position);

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
		
		view.name.setText(jiaocai.getTitle());

		// 当前播放显示标记
		if (EcouteService.current == position) {
			view.flag.setVisibility(View.VISIBLE);
		} else {
			view.flag.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class viewHold {
		TextView name;
		ImageView flag;
	}

}
