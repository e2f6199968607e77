/*
 * Toggles the news detail fragment's emoji panel, using the emoji button's selected state as the
 * panel's on/off flag. A selected button hides the panel and an unselected one shows it. The soft
 * keyboard is hidden in both directions.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ZixunInputToggleClickListener implements View.OnClickListener {
    final ZixunDetailFragment owner;

    ZixunInputToggleClickListener(ZixunDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.emojiButton.isSelected()) {
            this.owner.emojiButton.setSelected(false);
            this.owner.facePagerLayout.setVisibility(View.GONE);
            // peekDecorView returns null when the window has no decor view yet. In that case the
            // keyboard is left alone, since there is no window token to pass.
            View decorView = this.owner.getActivity().getWindow().peekDecorView();
            if (decorView != null) {
                InputMethodManager imm = (InputMethodManager) this.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        } else {
            // Hiding the keyboard while the panel opens keeps the keyboard and the emoji panel
            // from being open at the same time.
            this.owner.emojiButton.setSelected(true);
            this.owner.facePagerLayout.setVisibility(View.VISIBLE);
            View decorView = this.owner.getActivity().getWindow().peekDecorView();
            if (decorView != null) {
                InputMethodManager imm = (InputMethodManager) this.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }

    }
}
