/*
 * Swaps the footer for the comment input bar. The footer hides with an upward overshoot animation
 * and the popup menu is hidden. The send layout then appears with the activity's slide-up
 * animation. HidePanelClickListener reverses the send-layout part.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;

class FooterHideListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    FooterHideListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.footerView.setVisibility(View.GONE);
        this.activity.footerView.startAnimation(AnimationUtils.loadAnimation(this.activity.appContext, R.anim.overshoot_slide_footer_up));
        this.activity.popupMenu.setHidden(true);
        this.activity.sendLayout.setVisibility(View.VISIBLE);
        this.activity.sendLayout.startAnimation(this.activity.slideUpAnim);
    }
}
