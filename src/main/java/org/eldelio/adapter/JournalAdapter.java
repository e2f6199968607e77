/*
 * Binds Article items to journal rows: a full-width picture, a title button and, depending on the
 * category, an audio icon or a number label. Each bind reads the screen size from the activity's
 * display and sizes the picture to the screen width at a fixed aspect ratio. The picture URL is a
 * fixed host prefix plus the article summary; it is stored as the view's tag and passed to
 * TransparentImageLoader. The context must be an Activity, because getView casts it to reach the
 * window manager.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.Article;

public class JournalAdapter extends BaseAdapter {

    protected GestureDetector gestureDetector;
    DisplayMetrics metrics = null;
    /**
     * Both values are refreshed from the display metrics at the start of every getView.
     */
    int screenWidth;
    int screenHeight;
    String imageUrl;
    Context context;
    Bitmap bitmap;
    Article currentItem;
    private ArrayList<Article> items;
    private AbHttpUtil http;

    public JournalAdapter(ArrayList<Article> items, Context context) {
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
        // The metrics are read on every bind, so the sizes follow the current display, for example
        // after rotation.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）

        screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）
        JournalViewHolder holder = null;
        currentItem = items.get(position);

        if (convertView == null) {
            holder = new JournalViewHolder(this);
            convertView = View.inflate(context, R.layout.jourlayout, null);
            holder.titleButton = (Button) convertView
                    .findViewById(R.id.jour_title);
            holder.pictureView = (ImageView) convertView
                    .findViewById(R.id.jour_lv_picture);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.adapter_ll);
            holder.btnLayout = (RelativeLayout) convertView.findViewById(R.id.btn);
            holder.audioIcon = (ImageView) convertView.findViewById(R.id.audio_img);
            holder.numberText = (TextView) convertView.findViewById(R.id.number_tv);
            convertView.setTag(holder);
        } else {
            holder = (JournalViewHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = screenWidth;
        // The height is the width divided by 1.854166, truncated. A 480 px wide screen gives 480 /
        // 1.854166 ≈ 258.9, so 258 px.
        layoutParams.height = (int) (screenWidth / 1.854166);
        holder.pictureView.setLayoutParams(layoutParams);
        holder.titleButton.setText(currentItem.getAuthor());
        currentItem.getTitle();
        // The summary supplies the path of the image address, and the host prefix is put in front
        // of it here.
        imageUrl = "http://app.example" + currentItem.getSummary();
        // For category "D", the audio icon shows only when the language is "1", and the number
        // label is hidden. For category "M", the icon is hidden and the number label shows the
        // content. Any other category changes neither view, so a recycled row keeps its earlier
        // visibility.
        if (currentItem.getCategory().equals("D")) {
            if (currentItem.getLanguage().equals("1")) {
                holder.audioIcon.setVisibility(View.VISIBLE);
            } else if (currentItem.getLanguage().equals("0")) {
                holder.audioIcon.setVisibility(View.GONE);
            } else {
                holder.audioIcon.setVisibility(View.GONE);
            }
            holder.numberText.setVisibility(View.GONE);
        } else if (currentItem.getCategory().equals("M")) {
            holder.audioIcon.setVisibility(View.GONE);
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText(currentItem.getContent());
        }

        // On a recycled row, this tag replaces the previous article's URL before the new load
        // starts.
        holder.pictureView.setTag(imageUrl);

        org.eldelio.util.TransparentImageLoader.display(imageUrl, holder.pictureView);
        return convertView;
    }
}
