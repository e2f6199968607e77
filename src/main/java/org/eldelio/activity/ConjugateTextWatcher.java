/*
 * Live autocomplete for the conjugation search box: on every text change it switches the
 * ConjugateActivity's views to the suggestion list and posts the trimmed input as the "spell"
 * parameter. The reply is handled by SpellQueryResponseListener, which fills the activity's
 * searchResults, the same list this watcher clears on empty input.
 */
package org.eldelio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ConjugateTextWatcher implements TextWatcher {
    final ConjugateActivity activity;

    ConjugateTextWatcher(ConjugateActivity conjugateActivity) {
        activity = conjugateActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int firstChar,
            int charCount, int count) {
    }

    /**
     * Every edit shows the suggestion list and hides the table and conjugation views. Empty input
     * clears the results, hides the list, shows the table again and sends no request.
     */
    @Override
    public void onTextChanged(CharSequence sequence, int firstChar,
            int oldCount, int newCount) {
        activity.tableLayout.setVisibility(View.GONE);
        activity.searchList.setVisibility(View.VISIBLE);
        activity.conjugationList.setVisibility(View.GONE);
        // Reads the trimmed field text rather than the callback's sequence, so input made only of
        // spaces counts as empty.
        String spell = activity.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(spell)) {
            activity.searchResults.clear();
            activity.searchAdapter.notifyDataSetChanged();
            activity.tableLayout.setVisibility(View.VISIBLE);
            activity.searchList.setVisibility(View.GONE);
            return;
        }
        // 查询
        activity.requestParams.put("spell", spell);
        // Reuses the activity's shared request params, overwriting the previous "spell" value on
        // each keystroke.
        activity.httpUtil.post("http://portal.example/dict/acomplete",
                activity.requestParams, new SpellQueryResponseListener(
                        ConjugateTextWatcher.this));
    }
}
