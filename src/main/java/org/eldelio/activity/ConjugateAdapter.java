/*
 * Feeds a ListView with ConjugateItem rows and draws each one as either a heading row or a
 * conjugation row, chosen by the item's isHead flag. For a new row, getView inflates the layout
 * for its type and caches its views in a HeadViewHolder or CjViewHolder stored as the view's tag.
 * For a recycled row it reads that tag back and only rebinds the text and divider. The list is
 * held by reference, so the owning activity changes it and then calls notifyDataSetChanged to
 * redraw.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import org.eldelio.R;
import org.eldelio.model.ConjugateItem;

public class ConjugateAdapter extends BaseAdapter {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CJ = 1;
    public static final int TYPE_EXTRA = 2;
    private LayoutInflater inflater;
    private List<ConjugateItem> items = null;

    final ConjugateActivity activity;

    public ConjugateAdapter(ConjugateActivity activity, Context context,
                            List<ConjugateItem> items) {
        this.activity = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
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
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Heading items map to TYPE_HEAD and all others to TYPE_CJ. The ListView only passes a
        // convertView from the same type's recycle pool, which is why the tag casts in getView
        // always match the layout.
        return items.get(position).isHead() ? TYPE_HEAD : TYPE_CJ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder headViewHolder = null;
        CjViewHolder cjViewHolder = null;
        int type = getItemViewType(position);

        // New row: inflate the type's layout without attaching it, since the ListView attaches it
        // itself. Then build the holder and store it as the tag so later reuse skips findViewById.
        if (convertView == null) {
            switch (type) {
                case TYPE_HEAD:
                    convertView = inflater.inflate(
                            R.layout.conjugate_listitem_head, parent, false);
                    headViewHolder = new HeadViewHolder(this, convertView);
                    headViewHolder.text.setText(items.get(position).getItem());
                    convertView.setTag(headViewHolder);
                    break;

                case TYPE_CJ:
                    convertView = inflater.inflate(R.layout.conjugate_listitem_cj, parent, false);
                    cjViewHolder = new CjViewHolder(this, convertView);
                    cjViewHolder.text.setText(items.get(position).getItem());
                    // isShowLine decides the divider. INVISIBLE rather than GONE keeps the
                    // divider's space in the layout, so rows with and without a line keep the same
                    // arrangement.
                    if (items.get(position).isShowLine()) {
                        cjViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        cjViewHolder.divider.setVisibility(View.INVISIBLE);
                    }

                    convertView.setTag(cjViewHolder);
                    break;
            }

        } else {
            // Recycled row: only the text and divider are rebound. Both branches of isShowLine
            // must set visibility, because the reused view may still show the previous item's
            // state.
            switch (type) {
                case TYPE_HEAD:
                    headViewHolder = (HeadViewHolder) convertView.getTag();
                    headViewHolder.text.setText(items.get(position).getItem());
                    break;
                case TYPE_CJ:
                    cjViewHolder = (CjViewHolder) convertView.getTag();
                    cjViewHolder.text.setText(items.get(position).getItem());

                    if (items.get(position).isShowLine()) {
                        cjViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        cjViewHolder.divider.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
        }

        return convertView;
    }
}
