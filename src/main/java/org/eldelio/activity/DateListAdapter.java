/*
 * List adapter for date-grouped word rows: each row uses the shengci_list_item_date layout and
 * shows a ChatSession's name in tv_word and its avatar text in tv_word2. The adapter starts on the
 * activity's dateWordList object itself, so filling or clearing that list in place changes the
 * rows once the adapter is notified.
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
import org.eldelio.model.ChatSession;

public class DateListAdapter extends BaseAdapter {

	final ShengciActivity activity;

	private LayoutInflater inflater;
	private ArrayList<ChatSession> items;

	public ArrayList<ChatSession> getItems() {
		return this.items;
	}

	public void setItems(ArrayList<ChatSession> data) {
		this.items = data;
	}

	public DateListAdapter(ShengciActivity activity, Context context) {
		this.activity = activity;
		// 获得LayoutInflater对象
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same list object as the activity's, not a copy; setItems replaces it with whatever list
		// is passed.
		this.items = this.activity.dateWordList;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		// Always null, so row data has to be read through getItems rather than getItem.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	// 该View为Item视图
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a recycled row keeps its
		// ViewFinder tag cache, so both text views are found without another search.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.shengci_list_item_date,
					parent, false);
		}
		// With an empty list nothing is bound and the row is returned unchanged.
		if (this.items.size() > 0) {
			TextView tv1 = ViewFinder.findView(convertView, R.id.tv_word);
			TextView tv2 = ViewFinder.findView(convertView, R.id.tv_word2);
			tv1.setText(this.items.get(position).getName());
			tv2.setText(this.items.get(position).getAvatar());
		}
		return convertView;
	}

}
