/*
 * Suggestion tap handler that copies the chosen suggestion's text into the search box and then
 * runs the activity's search.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;

import org.eldelio.model.ConjugateItem;

class SpellItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SpellQueryResponseListener responseListener;

    SpellItemClickListener(SpellQueryResponseListener queryListener) {
        responseListener = queryListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position indexes searchResults directly, so the list must still match the adapter's rows
        // when tapped.
        responseListener.textWatcher.activity.searchInput
                .setText(((ConjugateItem) responseListener.textWatcher.activity.searchResults
                        .get(position)).getItem());
        responseListener.textWatcher.activity.search();

    }
}
