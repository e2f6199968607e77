/*
 * Binds a list of Paihang entries to rows showing a round letter icon with the rank, the name, the
 * score, and a VIP icon for VIP entries. Rows are recycled through a MemberViewHolder stored as
 * the view's tag. Each row's view id is set to the entry's parsed user id. Clicking the VIP icon
 * opens the VIP info screen through VipClickListener.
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
import org.eldelio.entities.Paihang;
import org.eldelio.views.LetterImageView2;

public class MemberListAdapter extends BaseAdapter {
    Paihang currentItem;
    /**
     * The empty list is replaced in the constructor, so the adapter holds the caller's own list
     * object, and changes made to that list show after notifyDataSetChanged.
     */
    ArrayList<Paihang> items = new ArrayList<Paihang>();
    Context context;
    public MemberListAdapter(ArrayList<Paihang> items2,Context contex) {
        items = items2;
        context =contex;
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
        MemberViewHolder holder;
        // currentItem is a field overwritten on every call, so it only refers to the row being
        // bound during this call.
        currentItem  = items.get(position);
        if (convertView == null) {
            holder = new MemberViewHolder(this);
            convertView = View.inflate(context, R.layout.xinmingitem, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.fyxm);
            holder.altNameText = (TextView) convertView.findViewById(R.id.chxm);
            holder.letterIcon = (LetterImageView2) convertView.findViewById(R.id.xb);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.viphead);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        // Every field and the icon visibility are set on each bind, because a recycled row still
        // shows the previous entry's values.
        holder.letterIcon.setLetter(currentItem.getRank());
        holder.letterIcon.setOval(true);
        holder.nameText.setText(currentItem.getName());
        holder.altNameText.setText(currentItem.getScore());
        // A vip value of "1" marks a VIP. getVip must not return null here.
        if(currentItem.getVip().equals("1")) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind; it holds only the adapter, so every row's VIP
        // icon opens the same screen.
        holder.vipIcon.setOnClickListener(new VipClickListener(this));
        // The user id must parse as an int, so "42" gives id 42. A non-numeric value throws
        // NumberFormatException.
        convertView.setId(Integer.parseInt(currentItem.getUser_id()));
        return convertView;
    }
}
