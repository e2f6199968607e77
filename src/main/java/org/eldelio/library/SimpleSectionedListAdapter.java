/*
 * Shows a wrapped BaseAdapter's rows with header rows slotted in, and translates each list
 * position back to a wrapped position before delegating. setSections stores each header under its
 * list position. Every other method first asks isSectionHeaderPosition, then either answers for
 * the header or forwards to the wrapped adapter through sectionedPositionToPosition. Headers use
 * one extra view type, which is reported as pinned, and they are disabled as items. Change notices
 * from the wrapped adapter are passed on, but the section keys change only when setSections is
 * called again.
 */
package org.eldelio.library;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.eldelio.activity.YanyuDetailActivity;

/**
 * Wraps a list adapter and puts a pinned header row (title, total) before each section. A section
 * starts at a position of the wrapped adapter; list positions count the header rows too.
 */
public class SimpleSectionedListAdapter extends BaseAdapter
        implements de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /** The letter page a header opens (with extras title and total); none for the word book and the letter pages. */
    Class<?> letterPage;
    private BaseAdapter baseAdapter;
    private int sectionResourceId;
    private int[] textIds;
    /**
     * Keyed by list position, that is the section's firstPosition plus the number of headers
     * before it.
     */
    private SparseArray<Section> sections = new SparseArray<Section>();

    public static class Section {
        int firstPosition;
        CharSequence title;
        int total;

        public Section(int firstPosition, CharSequence title, int total) {
            this.firstPosition = firstPosition;
            this.title = title;
            this.total = total;
        }
    }

    /** textIds: the header's title and total views. */
    public SimpleSectionedListAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId,
            int[] textIds, int type, SharedPreferences spf) {
        this(context, baseAdapter, sectionResourceId, textIds);
        letterPage = YanyuDetailActivity.class;
    }

    SimpleSectionedListAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId, int[] textIds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.baseAdapter = baseAdapter;
        this.sectionResourceId = sectionResourceId;
        this.textIds = textIds;
        // Forwards the wrapped adapter's notifications so the list redraws when its data changes;
        // the section keys are not recomputed here.
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Sections in ascending order of firstPosition. */
    public void setSections(Section[] array) {
        // Replaces every earlier section, so each call must pass the full set.
        sections.clear();
        for (int i = 0; i < array.length; i++) {
            // Example: sections starting at wrapped positions 0 and 3 get keys 0 and 4, because
            // one header already sits before the second. An empty array leaves no headers, and
            // positions then map one to one.
            sections.append(array[i].firstPosition + i, array[i]);
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    public int sectionedPositionToPosition(int position) {
        int offset = 0;
        // Counts the headers strictly before position. With keys 0 and 4, list position 5 has
        // offset 2 and maps to wrapped position 3, while position 2 maps to 1. The early stop
        // relies on SparseArray keeping its keys in ascending order.
        for (int i = 0; i < sections.size() && sections.keyAt(i) < position; i++) {
            offset++;
        }
        return position - offset;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount() + sections.size();
    }

    @Override
    public Object getItem(int position) {
        return isSectionHeaderPosition(position) ? sections.get(position)
                : baseAdapter.getItem(sectionedPositionToPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by section index, so each header gets its
        // own id.
        return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : baseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        // One view type more than the wrapped adapter; the last index belongs to headers.
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? getViewTypeCount() - 1
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position));
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the header type is pinned, so the pinned list view keeps just headers at the top.
        return viewType == getViewTypeCount() - 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Headers are disabled, so not every item is enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeaderPosition(position)
                && baseAdapter.isEnabled(sectionedPositionToPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isSectionHeaderPosition(position)) {
            return baseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
        }
        // A non-null convertView here is a recycled header, since headers have their own view
        // type.
        if (convertView == null) {
            convertView = inflater.inflate(sectionResourceId, parent, false);
        }
        final Section section = sections.get(position);
        ((TextView) convertView.findViewById(textIds[0])).setText(section.title);
        ((TextView) convertView.findViewById(textIds[1])).setText("共" + section.total);
        // Disabled rows give no item click, so a tap on a header is handled by this listener on
        // the view itself. It is set again on every bind, so a recycled header opens its current
        // section.
        if (letterPage != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, letterPage)
                            .putExtra("title", section.title.toString()).putExtra("total", section.total));
                }
            });
        }
        return convertView;
    }
}
