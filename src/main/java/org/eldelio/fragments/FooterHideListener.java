/*
 * Hides the footer bar with a slide-up animation, closes the popup menu and brings up the send
 * layout with the fragment's shared slide-out animation.
 */
package org.eldelio.fragments;

import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;

class FooterHideListener implements View.OnClickListener {
    final TaolunDetailFragment outer;

    FooterHideListener(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View v) {
        // Visibility is set before startAnimation, so the footer's animation runs while the view
        // is already marked GONE.
        this.outer.footerView.setVisibility(View.GONE);
        this.outer.footerView.startAnimation(AnimationUtils.loadAnimation(this.outer.getActivity(), R.anim.overshoot_slide_footer_up));
        this.outer.popupMenu.hide(true);
        this.outer.sendLayout.setVisibility(View.VISIBLE);
        this.outer.sendLayout.startAnimation(this.outer.slideOutAnim);
    }
}
