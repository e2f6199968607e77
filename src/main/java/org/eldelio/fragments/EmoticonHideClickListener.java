/*
 * Tapping the comment editor closes the emoticon panel and returns the emoticon button to its
 * unselected look, the same reset that EmoticonFocusChangeListener performs.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class EmoticonHideClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    EmoticonHideClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emoticonButton.setSelected(false);
        fragment.emoticonButton.setBackgroundResource(R.drawable.compose_emoticonbutton_background);
        fragment.facePanel.setVisibility(View.GONE);
    }
}
