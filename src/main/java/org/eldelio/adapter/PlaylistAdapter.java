/*
 * Lists History entries by title and marks the row whose position equals
 * Ecoute2Service.listPosition with a play flag. Rows are recycled through the list's convertView.
 * The first time a row is built, its views go into a PlaylistViewHolder kept in the row's tag, and
 * later calls only refill text and visibility.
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
import org.eldelio.model2.History;
import org.eldelio.service.Ecoute2Service;

public class PlaylistAdapter extends BaseAdapter {
    List<History> items;

    Context context;

    /**
     * Holds only the item of the row most recently bound; each getView call overwrites it.
     */
    History currentItem;

    public PlaylistAdapter(List<History> items, Context context) {
        this.items = items;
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
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentItem = items.get(position);

        PlaylistViewHolder holder;

        // A null convertView means nothing is available to recycle, so a row is inflated and given
        // its holder.
        if (convertView == null) {

            holder = new PlaylistViewHolder(this);

            convertView = View.inflate(context, R.layout.liebiaoitem, null);

            holder.title = (TextView) convertView.findViewById(R.id.list_name);

            holder.playFlag = (ImageView) convertView.findViewById(R.id.playflag);

            convertView.setTag(holder);

        } else {
            // A recycled row must have been inflated here, since its tag is cast to
            // PlaylistViewHolder.
            holder = (PlaylistViewHolder) convertView.getTag();
        }

        holder.title.setText(currentItem.getTitle());

        // Both branches set visibility because a recycled row keeps its old flag. INVISIBLE keeps
        // the icon's space so titles stay aligned.
        if (Ecoute2Service.listPosition == position) {
            holder.playFlag.setVisibility(View.VISIBLE);
        } else {
            holder.playFlag.setVisibility(View.INVISIBLE);
        }

        return convertView;

    }

}
