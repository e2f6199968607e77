/*
 * Binds a list of Rendezvous entries to rows of a layout chosen by the caller, showing each
 * username and loading each avatar through ImageLoaderManager. The first given view id must name
 * an ImageView and the second a TextView. Both are looked up once per inflated row and cached in
 * an IconLabelHolder set as the row's tag.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.eldelio.entities.Rendezvous;
import org.eldelio.util.ImageLoaderManager;

public class BindingListAdapter extends BaseAdapter {
	private Context context;
	private List<Rendezvous> items;
	private int layoutRes;
	private String[] fromKeys;
	private int[] toIds;
	
	private LayoutInflater inflater;
	
	
	public BindingListAdapter(Context context,
			List<Rendezvous> items, int layoutRes,
			String[] fromKeys, int[] toIds) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		this.fromKeys = fromKeys;
		this.toIds = toIds;
		
		// The inflater is fetched once here and reused for every row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		IconLabelHolder holder;
		if (convertView == null) {
			// Passing the parent with attach set to false lets the row's root take layout
			// parameters from the parent without being added to it, since the list attaches the
			// row itself.
			convertView = inflater.inflate(layoutRes, parent,
					false);
			holder = new IconLabelHolder();
			
			holder.icon = (ImageView) convertView.findViewById(toIds[0]);
			holder.label = (TextView) convertView.findViewById(toIds[1]);	
			convertView.setTag(holder);
		} else {
			holder = (IconLabelHolder) convertView.getTag();
		}
		
		Rendezvous item = items.get(position);
		holder.label.setText(item.getUsername());
		ImageLoaderManager.display(item.getAvatar(), holder.icon);		
		
		
		return convertView;
	}

}
