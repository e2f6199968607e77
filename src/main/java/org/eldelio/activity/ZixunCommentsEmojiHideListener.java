/*
 * Click listener that closes the emoji panel by clearing faceToggle's selected state and hiding
 * faceViewContainer.
 */
package org.eldelio.activity;

import android.view.View;

class ZixunCommentsEmojiHideListener implements View.OnClickListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsEmojiHideListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.faceToggle.setSelected(false);
        activity.faceViewContainer.setVisibility(View.GONE);
    }
}
