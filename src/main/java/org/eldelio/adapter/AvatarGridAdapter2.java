/*
 * Shows a list of users as square avatar cells and reuses cells through AvatarViewHolder2. Every
 * cell gets one side length, computed once from the screen width in the constructor.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.TikuDetailUser;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.ImageLoaderManager;
import org.eldelio.views.CircleImageView;

public class AvatarGridAdapter2 extends BaseAdapter {

	private List<TikuDetailUser> items;
	private Context context;
	private LayoutInflater inflater;
	private int itemSize;

	public AvatarGridAdapter2(List<TikuDetailUser> items, Context context) {
		this.items = items;
		this.context = context;

		inflater = LayoutInflater.from(context);

		// Side = (screen width − 6 × dpToPx(14) − 2 × dpToPx(15)) / 5, in integer pixels. For
		// example, with conversions of 42 and 45 px on a 1080 px screen, (1080 − 252 − 90) / 5 =
		// 147. The context must be an Activity.
		itemSize = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() 
				- CommonUtils.dpToPx(context, 7*2)*6 - CommonUtils.dpToPx(context, 15)*2) / 5;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AvatarViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.circleimg, parent, false);
			holder = new AvatarViewHolder2();
			
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.user_avatar);
			convertView.setTag(holder);
		} else {
			holder = (AvatarViewHolder2) convertView.getTag();
		}
		
		TikuDetailUser item = items.get(position);
		ImageLoaderManager.display(item.getAvatar(), holder.avatarView);
		// The numeric user id becomes the cell's view id; a non-numeric id throws
		// NumberFormatException.
		convertView.setId(Integer.parseInt(item.getUser_id()));
		
		// Set on every bind, so recycled cells stay square at itemSize.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				itemSize, itemSize));
		
		return convertView;
	}


}
