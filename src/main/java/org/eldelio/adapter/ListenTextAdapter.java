/*
 * Lists transcript lines from a TreeMap keyed by line index, one text row each, highlighting the
 * line at Ecoute2Activity.currentLyricIndex with larger, selected text. It uses the same row
 * layout as ListenAdapter but attaches no word spans.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.TreeMap;

import org.eldelio.R;
import org.eldelio.activity.Ecoute2Activity;
import org.eldelio.model.ImageSize;

public class ListenTextAdapter extends BaseAdapter {

    private Context context;
    private TreeMap<Integer, ImageSize> items;
    private Typeface typeface;

    public ListenTextAdapter(Context context, TreeMap<Integer, ImageSize> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        // The position is used as the map key, so the keys must cover 0 to size-1.
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The typeface is created from assets on every bind, and then applied to the row's text.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/Arial.ttf");
        ImageSize item = items.get(position);
        ListenTextViewHolder holder = null;
        if (convertView == null) {
            holder = new ListenTextViewHolder(this);
            convertView = View.inflate(context, R.layout.itemaudio, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_audio);
            convertView.setTag(holder);
        } else {
            holder = (ListenTextViewHolder) convertView.getTag();
        }
        holder.title.setText(item.title);

        holder.title.setTypeface(typeface);
        // Example: with currentLyricIndex 3, row 3 is 17 sp and selected, and every other row is
        // 16 sp and not selected. One branch always runs, so a recycled row loses any stale
        // highlight.
        if(position == Ecoute2Activity.currentLyricIndex){
            holder.title.setTextSize(17);
            holder.title.setSelected(true);
        }else{
            holder.title.setTextSize(16);
            holder.title.setSelected(false);
        }
        return convertView;
    }
}
