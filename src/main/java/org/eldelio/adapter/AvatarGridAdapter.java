/*
 * Binds a list of Tag items to grid cells that each show a round avatar, drawing a red border on
 * the cell at the static selectedPosition and a white border on every other cell. Each cell's
 * image address is built from the tag's label and stored as the image view's tag.
 * AvatarImageCallback uses that tag to find the matching view in the parent grid when the loader
 * delivers a bitmap later. Until a bitmap arrives, a placeholder drawable is shown.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.Tag;
import org.eldelio.util.BitmapLoader;
import org.eldelio.views.CircleImageView;

public class AvatarGridAdapter extends BaseAdapter {
    /**
     * Shared by all instances and read on each bind; -1 matches no position, so every border stays
     * white until a caller sets it and refreshes the grid.
     */
    public static int selectedPosition = -1;
    Context context;
    Tag item;
    private Bitmap bitmap;
    private BitmapLoader imageFetcher;
    private ArrayList<Tag> items;
    private String url;

    public AvatarGridAdapter(ArrayList<Tag> list, Activity context) {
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
        item = items.get(position);
        AvatarViewHolder holder;
        imageFetcher = new BitmapLoader(context);
        if (convertView == null) {
            holder = new AvatarViewHolder(this);
            convertView = View.inflate(context, R.layout.gv_item2, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.cirimg);
            convertView.setTag(holder);
        } else {
            holder = (AvatarViewHolder) convertView.getTag();
        }

        // The border is set on every bind, not only on creation, because a recycled cell keeps the
        // colour from its previous position.
        if (position == selectedPosition) {
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.hualin_red));
        } else {
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.white));
        }
        url = "http://portal.example/"+item.getLabel();
        Log.e("url", url);
        // Tagging the view with its URL lets the callback look it up; a recycled cell gets the new
        // URL, so a late result for its old position no longer matches it.
        holder.avatar.setTag(url);
        bitmap = imageFetcher.loadBitmap(url, new AvatarImageCallback(this,parent));
        // A non-null return is shown at once; otherwise the placeholder stays until the callback
        // sets the bitmap.
        if (bitmap != null) {
            holder.avatar.setImageBitmap(bitmap);
        } else {
            holder.avatar.setImageDrawable(holder.avatar.getResources().getDrawable(R.drawable.lcf_comment));
        }

        return convertView;
    }
}
