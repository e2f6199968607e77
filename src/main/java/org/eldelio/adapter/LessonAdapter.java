/*
 * Lists lessons by title and marks the row whose position equals EcouteService.listPosition with a
 * play flag. Rows are recycled through the list's convertView. The first time a row is built, its
 * views are stored in a LessonViewHolder kept in the row's tag, and later calls only refill text
 * and visibility.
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

public class LessonAdapter extends BaseAdapter {
    ArrayList<Jiaocai> items;

    Context context;

    /**
     * Holds only the item of the row most recently bound; each getView call overwrites it.
     */
    Jiaocai currentItem;

    public LessonAdapter(ArrayList<Jiaocai> items, Context context) {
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
        // The position serves as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentItem = items.get(position);

        LessonViewHolder holder;

        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder attached.
        if (convertView == null) {

            holder = new LessonViewHolder(this);

            convertView = View.inflate(context, R.layout.liebiaoitem, null);

            holder.title = (TextView) convertView.findViewById(R.id.list_name);

            holder.playFlag = (ImageView) convertView.findViewById(R.id.playflag);

            convertView.setTag(holder);

        } else {
            // A recycled row must have been inflated here, because its tag is cast to
            // LessonViewHolder.
            holder = (LessonViewHolder) convertView.getTag();
        }

        holder.title.setText(currentItem.getTitle());

        // Both branches set visibility because a recycled row keeps the previous row's flag.
        // INVISIBLE keeps the icon's space, so titles stay aligned.
        if (EcouteService.listPosition == position) {
            holder.playFlag.setVisibility(View.VISIBLE);
        } else {
            holder.playFlag.setVisibility(View.INVISIBLE);
        }

        return convertView;

    }

}
