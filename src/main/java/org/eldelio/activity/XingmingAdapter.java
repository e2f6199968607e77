/*
 * List adapter that fills xinming_list_item2 rows from XinMing entries: getCh goes into cname,
 * getFr into fname, and the genre code into a label. A convertView passed in is reused instead of
 * inflated, and ViewFinder looks up the three text views inside it.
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
import org.eldelio.entities.XinMing;

/**
 * Holds the activity's xinming list by reference. Changes to it show after notifyDataSetChanged,
 * but a list assigned later would not.
 */
public class XingmingAdapter extends BaseAdapter {
	final XingmingActivity activity;
	private ArrayList<XinMing> items;
	private LayoutInflater inflater;

	public XingmingAdapter(XingmingActivity activity, Context context) {
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = activity.xinming;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row ID is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xinming_list_item2, parent,
					false);
		}

		// getCount returns items.size, so with an empty list no row is requested; the check still
		// guards the get calls.
		if (items.size() > 0) {

			TextView cname = (TextView) ViewFinder.findView(convertView, R.id.cname);

			TextView fname = (TextView) ViewFinder.findView(convertView, R.id.fname);

			TextView genre = (TextView) ViewFinder.findView(convertView, R.id.genre);
			 
			cname.setText(items.get(position).getCh());
			fname.setText(items.get(position).getFr());
			// Genre "1" and "2" pick the two labels. Any other value leaves the text untouched, so
			// a reused row keeps the previous row's label.
			if (items.get(position).getGenre().equals("1")) {
				genre.setText("女");
			} else if (items.get(position).getGenre().equals("2")) {
				genre.setText("男");
			}

		}

		return convertView;
	}

}
