/*
 * Lists grammar chapters; each row shows the chapter description and a level badge. Login state is
 * read from the "lcf_User" preferences on every bind and chooses the row background. Logged-in
 * users get the same selector on every row, while others get a different one from position 6 on.
 * The chapter's name value picks the badge drawable and its label.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.Chapter;

/**
 * 语法列表Adapter
 */
public class GrammarAdapter extends BaseAdapter {

    /**
     * getView reads this list by position, so every position passed in must be within its size.
     */
    ArrayList<Chapter> items;
    Context context;
    Chapter currentItem;
    /**
     * Created from assets only when a new row is inflated, then applied to every row bound after
     * that.
     */
    private Typeface typeface;
    private SharedPreferences preferences;

    public GrammarAdapter(ArrayList<Chapter> items, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrammarViewHolder holder = null;
        currentItem = items.get(position);
        // The preferences are read on every bind, so a change in login state shows the next time
        // the list redraws.
        preferences = context.getSharedPreferences("lcf_User",
                Context.MODE_PRIVATE);
        if (convertView == null) {
            holder = new GrammarViewHolder(this);
            convertView = View.inflate(context, R.layout.yufaitem, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.level = (TextView) convertView.findViewById(R.id.level);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.yfll);
            // Recreated for each inflated row; recycled rows reuse the last one created, which
            // comes from the same asset.
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "font/segoeui.ttf");
            convertView.setTag(holder);
        } else {
            holder = (GrammarViewHolder) convertView.getTag();
        }
        holder.title.setTypeface(typeface);
        holder.level.setTypeface(typeface);
        holder.title.setText(currentItem.getDescription());

        // Example: with isLogin false, positions 0 to 5 get yyitemselector and positions 6 and up
        // get yyitemselector2. With isLogin true, every row gets yyitemselector.
        if (preferences.getBoolean("isLogin", false)) {
            holder.layout.setBackgroundResource(R.drawable.yyitemselector);
        } else {
            if (position > 5) {
                holder.layout.setBackgroundResource(R.drawable.yyitemselector2);
            } else {
                holder.layout.setBackgroundResource(R.drawable.yyitemselector);
            }

        }

        // Names "1", "2" and "3" map to the labels 初, 中 and 高 with matching drawables. Any other
        // name sets nothing, so a recycled row keeps the badge of the item it showed before.
        if (currentItem.getName().equals("1")) {
            holder.level.setBackgroundResource(R.drawable.yufa_level_low);
            holder.level.setText("初");
        } else if (currentItem.getName().equals("2")) {
            holder.level.setBackgroundResource(R.drawable.yufa_level_middle);
            holder.level.setText("中");
        } else if (currentItem.getName().equals("3")) {
            holder.level.setBackgroundResource(R.drawable.yufa_level_hight);
            holder.level.setText("高");
        }

        return convertView;
    }

}
