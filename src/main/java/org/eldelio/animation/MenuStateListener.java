/*
 * Mirrors one animator's lifecycle into a handler's animating flag: true on start or repeat, false
 * on end or cancel.
 */
package org.eldelio.animation;

import android.animation.Animator;

public class MenuStateListener implements Animator.AnimatorListener {

    final MenuAnimationHandler handler;

    public MenuStateListener(MenuAnimationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancel counts as finished, so isAnimating does not stay true.
        handler.setAnimating(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        handler.setAnimating(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        handler.setAnimating(true);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        handler.setAnimating(true);
    }
}
