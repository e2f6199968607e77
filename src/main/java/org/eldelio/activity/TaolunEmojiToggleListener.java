/*
 * Toggles ShakeTaolunActivity's emoji pager from emotionButton, whose selected state records
 * whether facePagerLayout is open. A selected button is deselected and the pager hidden, while an
 * unselected one is selected and the pager shown. InputMethodManager is fetched through
 * appContext.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TaolunEmojiToggleListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    TaolunEmojiToggleListener(final ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {


        if (activity.emotionButton.isSelected()) {
            activity.emotionButton.setSelected(false);
            activity.facePagerLayout.setVisibility(View.GONE);

            // The keyboard is hidden in both branches; with no decor view yet, peekDecorView
            // returns null and this step is skipped.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }


        } else {

            activity.emotionButton.setSelected(true);
            activity.facePagerLayout.setVisibility(View.VISIBLE);
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }


    }
}
