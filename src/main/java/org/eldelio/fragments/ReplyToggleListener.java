/*
 * Toggles the emoji panel with the emoji button's selected state: selecting shows the face pager,
 * deselecting hides it. In both cases the soft keyboard is hidden afterward, using the window
 * token of the activity's decor view.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ReplyToggleListener implements View.OnClickListener {
    final TaolunDetailFragment outer;

    ReplyToggleListener(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View v) {
        if(this.outer.emojiButton.isSelected()) {
            this.outer.emojiButton.setSelected(false);
            this.outer.facePagerContainer.setVisibility(View.GONE);
            // peekDecorView returns null if the window has no decor view yet; in that case the
            // keyboard call is skipped.
            View focusView = this.outer.getActivity().getWindow().peekDecorView();
            if(null != focusView) {
                ((InputMethodManager)this.outer.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        } else {
            this.outer.emojiButton.setSelected(true);
            this.outer.facePagerContainer.setVisibility(View.VISIBLE);
            View focusView = this.outer.getActivity().getWindow().peekDecorView();
            // The keyboard is hidden when the panel opens too, so the emoji pager and the soft
            // keyboard never share the screen after this click.
            if(null != focusView) {
                ((InputMethodManager)this.outer.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }

    }
}
