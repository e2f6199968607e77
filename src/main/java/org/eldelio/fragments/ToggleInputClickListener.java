/*
 * Toggles HumourDetailFragment's emoticon layout, with the emoji button's selected state recording
 * whether it is open. Unlike the CommentFragment toggle, it leaves the button background alone.
 * The soft keyboard is hidden both on open and on close.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleInputClickListener implements View.OnClickListener {

    private final HumourDetailFragment fragment;

    ToggleInputClickListener(HumourDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.emojiButton.isSelected()) {
            fragment.emojiButton.setSelected(false);
            fragment.faceLayout.setVisibility(View.GONE);
            // The decor view may be null before the window is set up, so the keyboard is hidden
            // only when it exists.
            View view = fragment.getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            fragment.emojiButton.setSelected(true);
            fragment.faceLayout.setVisibility(View.VISIBLE);
            View view = fragment.getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
