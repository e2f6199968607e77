/*
 * List adapter that renders Entity items into talk_list_item rows and reuses recycled views
 * through a TalkViewHolder2 stored as the row tag. Each row shows the description as the title,
 * the owner in the date view and the label as a round letter image, plus a count sentence built
 * from getUpdatedAt.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.Entity;
import org.eldelio.views.LetterImageView2;

public class TalkListAdapter2 extends BaseAdapter {
	private ArrayList<Entity> items;
	private Context context;
	/**
	 * Overwritten on every getView call, so it refers only to the row being bound.
	 */
	private Entity currentItem;

	public TalkListAdapter2(ArrayList<Entity> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = items.get(position);
		TalkViewHolder2 holder = null;
		// Views are looked up once, when the row is inflated; later binds read them back from the
		// tag.
		if (convertView == null) {
			holder = new TalkViewHolder2(this);
			convertView = View.inflate(context, R.layout.talk_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.listitem_title);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.listitem_date);
			holder.letterImage = (LetterImageView2) convertView
					.findViewById(R.id.number);
			holder.countView = (TextView) convertView
					.findViewById(R.id.listitem_num);
			convertView.setTag(holder);
		} else {
			holder = (TalkViewHolder2) convertView.getTag();
		}
		holder.titleView.setText(currentItem.getDescription());
		holder.dateView.setText(currentItem.getOwner());
		holder.letterImage.setLetter(currentItem.getLabel());
		// Example: getUpdatedAt returning 12 gives "已有 12 人录音".
		String content = "已有 "+currentItem.getUpdatedAt() +" 人录音";
		holder.countView.setText(content);
		// The oval shape is set again on every bind, so recycled rows keep it.
		holder.letterImage.setOval(true);
		return convertView;
	}

}
