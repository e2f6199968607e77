/*
 * Backs a list view with ContactInfo records, one row per item. Inflated rows are reused through a
 * ConsultViewHolder kept in the row's tag. Each row shows the item's phone value in the title view
 * and its email value in the time view.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.ContactInfo;

public class ConsultAdapter extends BaseAdapter {

    private AbHttpUtil http;
    /**
     * getView reads this list directly, so changes to it show only after the list is told to
     * refresh.
     */
    ArrayList<ContactInfo> items;
    Context context;
    /**
     * Reassigned on every getView call, so it holds whichever item was bound last.
     */
    ContactInfo currentItem;
    private Typeface typeface;
    private String imageUrl;
    private Bitmap bitmap;

    public ConsultAdapter(ArrayList<ContactInfo> items, Context context) {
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
        // The position doubles as the id, so ids change if items are inserted or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultViewHolder holder = null;
        currentItem = items.get(position);
        // A null convertView means no recycled row exists, so one is inflated and its views are
        // cached in the tag. Otherwise the cached holder is reused and only the two texts are
        // rebound.
        if (convertView == null) {
            holder = new ConsultViewHolder(this);
            http = AbHttpUtil.getInstance(context);
            convertView = View.inflate(context, R.layout.zixunlistitem, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
        }
        holder.title.setText(currentItem.getPhone());
        holder.time.setText(currentItem.getEmail());

        return convertView;
    }

}
