/*
 * Repeats the dictionary lookup for the adapter's current searchWord when clicked, reusing the
 * popup's progress bar and WebView.
 */
package org.eldelio.adapter;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final WordClickSpan span;

    SearchClickListener(WordClickSpan clickSpan) {
        span = clickSpan;
    }

    @Override
    public void onClick(View v) {
        span.lookupWord(span.adapter.searchWord);    // 重新在线搜索词语意思
    }
}
