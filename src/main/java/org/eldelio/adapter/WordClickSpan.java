/*
 * Makes one word of a transcript line clickable. A click takes the text view's current selection
 * as the word, strips punctuation and stores the result in the adapter's searchWord. It then opens
 * a popup with the word, back and search buttons, a progress bar and a WebView. The lookup posts
 * the word as the parameter "mot" to the dictionary service, and DictionaryResponseListener fills
 * the popup from the reply.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import org.eldelio.R;

class WordClickSpan extends ClickableSpan {
    final ListenAdapter adapter;

    WordClickSpan(ListenAdapter listenAdapter) {
        adapter = listenAdapter;
    }

    /**
     * Both the initial click and the popup's search button call this, and the reply goes to the
     * WebView currently stored on the adapter.
     */
    final void lookupWord(String s) {
        AbHttpUtil myAbHttpUtil = AbHttpUtil
                .getInstance(adapter.context);
        AbRequestParams params = new AbRequestParams();
        params.put("mot", s);// 单词
        myAbHttpUtil.post("https://app.example/dict/asearch", params,
                new DictionaryResponseListener(this));
    }

    @Override
    public void onClick(View view) {
        TextView tv = (TextView) view;
        // The word is read from the selection rather than from this span's range, so the selection
        // must cover the tapped word before this runs.
        int start = tv.getSelectionStart();
        int end = tv.getSelectionEnd();
        CharSequence ret = tv.getText().subSequence(start, end);
        // Removes runs of the listed characters wherever they occur: commas, question marks,
        // brackets, parentheses, periods, exclamation marks, quotes, 《 》, colons and hyphens. For
        // example, "là," becomes "là".
        CharSequence clearTxt = ret.toString().replaceAll("[\\,\\?\\[\\]\\(\\)\\.\\!\\...\"\\《\\》\\:\\-]+", ""); // 过滤标点
        adapter.searchWord = clearTxt.toString();

        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popover_showed_view, null);
        TextView textView = (TextView) popupView.findViewById(R.id.textView1);
        ImageView back = (ImageView) popupView.findViewById(R.id.back);
        ImageView back2 = (ImageView) popupView.findViewById(R.id.back2);
        // Overwriting these adapter fields sends every later reply to this popup's views.
        adapter.progressBar = (ProgressBar) popupView.findViewById(R.id.poppb);
        adapter.webView = (WebView) popupView.findViewById(R.id.wordview);
        textView.setText(adapter.searchWord);
        // Full width and a fixed height of 600 px.
        PopupWindow pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 600);

        back2.setOnClickListener(new SearchClickListener(this));
        back.setOnClickListener(new PopupDismissListener(this, pop));
        // The lookup starts before the popup is shown; the reply only needs the views, which are
        // already inflated and stored.
        lookupWord(adapter.searchWord);

        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.common_textfield_background));
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);

        Log.d("tapped on:", adapter.searchWord);
    }

    /**
     * The empty override keeps words drawn like the rest of the text, without the default link
     * color and underline.
     */
    @Override
    public void updateDrawState(final TextPaint ds) {

    }
}
