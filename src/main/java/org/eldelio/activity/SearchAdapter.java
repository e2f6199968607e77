/*
 * Feeds a ListView with ConjugateItem rows drawn from a single layout, showing only each item's
 * text. getView inflates conjugate_listitem_search for a new row and stores a SearchViewHolder as
 * its tag. On recycling it reads that tag back and rebinds the text. The list is kept by
 * reference, so the owner changes it and calls notifyDataSetChanged.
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

public class SearchAdapter extends BaseAdapter {

    public static final int TYPE_SEARCH = 1;
    private LayoutInflater inflater;
    private List<ConjugateItem> items = null;

    final ConjugateActivity activity;

    public SearchAdapter(ConjugateActivity activity, Context context,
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
        // A single view type means any recycled row fits any position, so the tag cast below
        // always finds a SearchViewHolder.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SEARCH;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder searchViewHolder = null;

        int type = getItemViewType(position);

        // New row: inflate without attaching to parent, since the ListView attaches it, then build
        // the holder and store it as the tag so reuse skips findViewById.
        if (convertView == null) {
            switch (type) {

                case TYPE_SEARCH:
                    convertView = inflater.inflate(R.layout.conjugate_listitem_search, parent, false);
                    searchViewHolder = new SearchViewHolder(this, convertView);
                    searchViewHolder.text.setText(items.get(position).getItem());


                    convertView.setTag(searchViewHolder);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_SEARCH:
                    // Only the text is rebound. This adapter never touches the holder's divider,
                    // so it keeps whatever the layout defines.
                    searchViewHolder = (SearchViewHolder) convertView.getTag();
                    searchViewHolder.text.setText(items.get(position).getItem());


                    break;

            }
        }

        return convertView;
    }
}
