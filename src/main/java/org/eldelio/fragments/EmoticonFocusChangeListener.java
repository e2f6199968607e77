/*
 * When the comment editor loses focus, the emoticon button is deselected and given its normal
 * background, and the emoticon panel is hidden. Gaining focus changes nothing.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class EmoticonFocusChangeListener implements View.OnFocusChangeListener {

    final CommentFragment fragment;

    EmoticonFocusChangeListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.emoticonButton.setSelected(false);
            fragment.emoticonButton.setBackgroundResource(R.drawable.compose_emoticonbutton_background);
            fragment.facePanel.setVisibility(View.GONE);
        }
    }
}
