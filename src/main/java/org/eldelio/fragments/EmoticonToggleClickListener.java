/*
 * Toggles CommentFragment's emoticon panel, using the button's selected state to record whether
 * the panel is open, and swaps the button background to match. Both branches hide the soft
 * keyboard.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.eldelio.R;

class EmoticonToggleClickListener implements View.OnClickListener {

    final CommentFragment fragment;

    EmoticonToggleClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.emoticonButton.isSelected()) {
            fragment.emoticonButton.setSelected(false);
            fragment.emoticonButton.setBackgroundResource(R.drawable.compose_emoticonbutton_background);
            fragment.facePanel.setVisibility(View.GONE);
            // peekDecorView can return null before the window's decor exists, so the keyboard is
            // hidden only when the decor is present.
            View view1 = fragment.getActivity().getWindow().peekDecorView();
            if (view1 != null) {
                InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            }
        } else {
            fragment.emoticonButton.setSelected(true);
            fragment.emoticonButton.setBackgroundResource(R.drawable.compose_emoticonbutton_background_highlighted);
            fragment.facePanel.setVisibility(View.VISIBLE);
            // Opening the panel hides the keyboard as well, through the same null-guarded decor
            // view lookup.
            View view1 = fragment.getActivity().getWindow().peekDecorView();
            if (view1 != null) {
                InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            }
        }
    }
}
