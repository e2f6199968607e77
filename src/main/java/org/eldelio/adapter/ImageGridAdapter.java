/*
 * Shows the picked pictures as square cells in a four-column grid, followed by one extra cell that
 * acts as the add button. getCount reports one more than the list size, and getView treats the
 * final position as the add cell and draws a fixed drawable there. Every other cell loads its
 * picture URL through ImageLoaderManager. The cell size is computed once, at construction, from
 * the screen width.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.eldelio.R;
import org.eldelio.model.Picture;
import org.eldelio.util.CommonUtils;
import org.eldelio.util.ImageLoaderManager;

/**
 * 选取的图像列表，最后一格是添加按钮
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<Picture> items;
    private int itemSize;

    public ImageGridAdapter(List<Picture> items, Context context) {
        this.items = items;
        this.context = context;

        // The context must be an Activity, because the cast is needed to reach the window manager.
        WindowManager wm = ((Activity)context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Four cells share the width left after five 2dp gaps: on a 1080px screen where dpToPx
        // gives 6px, (1080 - 5*6) / 4 = 262 by integer division.
        itemSize = (width - CommonUtils.dpToPx(context, 2.0F)*5)/4;
    }

    @Override
    public int getCount() {
        if(items==null){
            // A null list still yields one cell, the add button.
            return 1;
        }

        return items.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder(this); //新建view的同时也要新建辅助类holder
            convertView = LayoutInflater.from(context).inflate(R.layout.img, viewGroup, false);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String url = "";
        // The last position is always the add cell; the marker string sends it down the drawable
        // branch below.
        if(i == getCount()-1){
            url = "camera_default";
        }else{
            url = items.get(i).getUrl();
        }
        if (url.contains("camera_default")){
            holder.image.setImageResource(R.drawable.add_more);
        }else{
            ImageLoaderManager.display(url, holder.image);
        }
        // Layout params are set on every bind so that both new and recycled cells take the
        // computed square size.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        return convertView;
    }
}
