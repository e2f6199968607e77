/*
 * Fills ecoute_listitem rows with the two names of each Ecoute entry and a round image picked by
 * row position from a fixed set of six drawables. Row views are created only for a new row and are
 * cached in a viewHold tag; the current item is read into a field at the start of each getView
 * call.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Ecoute;
import org.eldelio.views.CircleImageView;

public class EcouteAdapter extends BaseAdapter {
	private ArrayList<Ecoute> list;
	private Context context;
	private Ecoute ecoute;
	/**
	 * Drawables indexed directly by row position: row 0 gets the first, row 5 the sixth.
	 */
	private int[] myimage = { R.drawable.texte, R.drawable.actualite,
			R.drawable.litterature, R.drawable.pratiques,
			R.drawable.romantique,R.drawable.history };

	public EcouteAdapter(Context context, ArrayList<Ecoute> list) {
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
		return position;
	}

	class viewHold {
		TextView fname;
		TextView cname;
		CircleImageView circleimage;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ecoute = list.get(position);
		final viewHold view;
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.ecoute_listitem, null);
			view.fname = (TextView) convertView.findViewById(R.id.fname);
			view.cname = (TextView) convertView.findViewById(R.id.cname);
			view.circleimage = (CircleImageView) convertView
					.findViewById(R.id.ecoute_circleview);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		view.fname.setText(ecoute.getFname());
		view.cname.setText(ecoute.getCname());
		// The image follows the row position, not the Ecoute item, so if the list is reordered the
		// pictures stay in place while the names move.
		view.circleimage.setBackgroundResource(myimage[position]);
		return convertView;
	}
}
