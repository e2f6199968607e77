/*
 * Resets one item's view through its handler when that item's animator ends or is cancelled, using
 * the direction the animation ran.
 */
package org.eldelio.animation;

import android.animation.Animator;

import org.eldelio.views.ActionItem;

public class MenuItemAnimatorListener implements Animator.AnimatorListener {
    /**
     * resetItem is protected but reachable, because both classes share a package.
     */
    final DefaultMenuAnimationHandler handler;
    private ActionItem item;
    private AnimationDirection direction;

    public MenuItemAnimatorListener(DefaultMenuAnimationHandler handler, ActionItem item,
                                    AnimationDirection direction) {
        this.handler = handler;
        this.item = item;
        this.direction = direction;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel resets too, so an interrupted item still lands in its open place or is removed.
        handler.resetItem(item, direction);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        handler.resetItem(item, direction);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
