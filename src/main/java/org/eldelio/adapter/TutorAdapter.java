/*
 * Shows a list of tutors, each row with an avatar loaded by AvatarImageLoader, the tutor's name
 * and a status badge. Rows are recycled through a TutorViewHolder kept in the view tag. Every bind
 * sets all three views again, so no value from a previous tutor remains.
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
import org.eldelio.model.Tutor;

public class TutorAdapter extends BaseAdapter {

    private Context context;
    private List<Tutor> items;
    /**
     * Reassigned on every bind and read only within getView.
     */
    private Tutor currentItem;

    public TutorAdapter(Context context, List<Tutor> items) {
        this.context = context;
        this.items = items;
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
        TutorViewHolder holder = null;
        if (convertView == null) {
            holder = new TutorViewHolder(this);
            convertView = View.inflate(context, R.layout.listitem_tutor, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.status = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (TutorViewHolder) convertView.getTag();
        }

        currentItem = items.get(position);
        org.eldelio.util.AvatarImageLoader.display(currentItem.getAvatar(), holder.avatar);
        holder.name.setText(currentItem.getName());
        // Made visible first, so a recycled row whose badge was hidden shows it again when the
        // status is "3".
        holder.status.setVisibility(View.VISIBLE);
        // Only status "3" shows the authen_32 badge. Because the call is written as "3".equals, a
        // null status hides the badge like any other value.
        if ("3".equals(currentItem.getStatus())) {
            holder.status.setBackgroundResource(R.drawable.authen_32);
        } else {
            holder.status.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
