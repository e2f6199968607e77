/*
 * Shows the lines of a listening transcript from a TreeMap keyed by line index, with the line at
 * EcouteActivity.lineIndex drawn larger and selected. While EcouteActivity.recording is true, each
 * line is split at spaces and every word gets a WordClickSpan, so tapping a word opens a
 * dictionary popup. The spans write back into this adapter: the tapped word goes into searchWord,
 * and the popup's WebView and ProgressBar go into webView and progressBar, which
 * DictionaryResponseListener then updates.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.eldelio.R;
import org.eldelio.activity.EcouteActivity;
import org.eldelio.model.ImageSize;
import org.eldelio.views.ClickMovementMethod;
import org.eldelio.views.EcouteSpecialTextView;

public class ListenAdapter extends BaseAdapter {
    Context context;
    /**
     * The last tapped word. WordClickSpan writes it, and the popup's search button reads it to
     * repeat the lookup.
     */
    String searchWord;
    /**
     * Replaced each time a popup opens, so a reply is shown in whichever popup was opened last.
     */
    WebView webView;
    ProgressBar progressBar;
    private Typeface typeface;
    /**
     * Keys are looked up with the list position, so they must run from 0 to size-1 for every row
     * to find its item.
     */
    private TreeMap<Integer, ImageSize> items;
    private float focusedTextSize;
    private float unfocusedTextSize;

    public ListenAdapter(Context context, TreeMap<Integer, ImageSize> items) {
        this.context = context;
        this.items = items;
        typeface = Typeface.createFromAsset(context.getAssets(), "font/Arial.ttf");
    }

    /**
     * Each call returns a new span, because setting an already attached span object on a Spannable
     * moves it instead of adding a second one.
     */
    private ClickableSpan createSpan(final ViewGroup parent) {

        return new WordClickSpan(this);
    }

    /**
     *
     * @param s     输入的字符串
     * @param arg   要查找的字符
     * @return      字符arg在字符串中出现的所有位置
     */
    public static  Integer[] indexesOf(String s, char arg)
    {
        // Example: for "a b c " and ' ', the loop finds 1, 3 and 5 and returns [1, 3, 5]. A string
        // without arg, or an empty one, returns an empty array.
        int index= s.indexOf(arg, 0);
        List<Integer> res = new ArrayList<Integer> ();
        while (index!=-1)
        {
            res.add(index);
            // Searching again from index + 1 keeps the same character from being found in an
            // endless loop.
            index++;
            index= s.indexOf(arg, index);
        }
        return res.toArray(new Integer[res.size()]);
    }
    public void applySpans(final TextView textView, final ViewGroup parent) {
        // The cast requires the text to have been set with BufferType.SPANNABLE, as getView does.
        Spannable spannable = (Spannable) textView.getText();

        // The text is trimmed and one space is appended, so the last word also ends at a space.
        // Example: "je suis là" gives positions [2, 7, 10], which produce spans 0–2, 3–7 and 8–10.
        Integer[] positions = indexesOf(textView.getText().toString().trim() + " ",' ');
        int spanStart = 0;
        for (int i = 0; i < positions.length; i++) {

            ClickableSpan span = createSpan(parent);
            final int spanEnd = (i < positions.length) ? positions[i] : spannable.length();
            spannable.setSpan(span, spanStart, spanEnd,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next word starts one character after the space that ended this one.
            spanStart = spanEnd + 1;
        }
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        ImageSize item = items.get(position);
        ListenViewHolder holder = null;
        if (convertView == null) {
            holder = new ListenViewHolder(this);
            convertView = View.inflate(context, R.layout.itemaudio, null);
            holder.textView = (EcouteSpecialTextView) convertView.findViewById(R.id.tv_audio);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (ListenViewHolder) convertView.getTag();
        }
        // SPANNABLE lets applySpans cast the text and attach spans, and setting fresh text starts
        // without the spans of the previous bind.
        holder.textView.setText(item.title, TextView.BufferType.SPANNABLE);

        // While recording, the text view can take focus and handles taps through
        // ClickMovementMethod. Otherwise it is not focusable, and the layout takes focus before
        // its children.
        if(EcouteActivity.recording) {
            holder.layout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            holder.textView.setFocusable(true);
            applySpans(holder.textView,parent);
            holder.textView.setMovementMethod(ClickMovementMethod.getInstance());
        }else{
            holder.layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            holder.textView.setFocusable(false);
        }
        holder.textView.setTypeface(typeface);
        // The current line gets 17 sp and is selected; every other line gets 16 sp and is not.
        // Both branches run on every bind, so recycled rows are reset.
        if (position == EcouteActivity.lineIndex) {
            holder.textView.setTextSize(17);
            holder.textView.setSelected(true);
        } else {
            holder.textView.setTextSize(16);
            holder.textView.setSelected(false);
        }

        return convertView;
    }
}
