/*
 * Binds a list of Entity items to rows showing the description as the title, the owner in the date
 * field, and the label in a round letter icon. Rows are recycled through a TalkViewHolder stored
 * as the view's tag.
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

public class TalkListAdapter extends BaseAdapter {

    private Context context;
    private Entity item;
    private ArrayList<Entity> items;
    public TalkListAdapter(ArrayList<Entity> list,Context context) {
        this.items = list;
        this.context = context;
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
        TalkViewHolder holder;
        Entity item  = items.get(position);
        // A row is inflated only when no view can be reused; later binds go through the cached
        // views in the holder.
        if (convertView == null) {
            holder = new TalkViewHolder(this);
            convertView = View.inflate(context,R.layout.talk_list_item2, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.listitem_title);
            holder.dateText = (TextView) convertView.findViewById(R.id.listitem_date);
            holder.letterIcon = (LetterImageView2) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (TalkViewHolder) convertView.getTag();
        }

        // All three values and the oval shape are set on every bind, so a recycled row shows only
        // the current item.
        holder.titleText.setText(item.getDescription());
        holder.dateText.setText(item.getOwner());
        holder.letterIcon.setLetter(item.getLabel());
        holder.letterIcon.setOval(true);
        return convertView;
    }
}
