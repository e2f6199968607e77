/*
 * Animates every menu item outward from a tap point when opening and back toward it when closing,
 * with one ObjectAnimator per item that moves, spins, scales and fades it. Items start with
 * staggered delays. Each animator carries a MenuItemAnimatorListener that resets that item's view
 * once it ends or is cancelled. The animating flag is set here before any animator starts. It is
 * cleared by a MenuStateListener attached only to item 0's animator, which has the longest delay
 * and the same duration as the others, so it ends last.
 */
package org.eldelio.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class DefaultMenuAnimationHandler extends MenuAnimationHandler {
    protected static final int DURATION = 500;
    protected static final int STAGGER_DELAY = 20;

    /**
     * Read through isAnimating; written here and by MenuStateListener.
     */
    private boolean animating;

    public DefaultMenuAnimationHandler() {
        setAnimating(false);
    }

    @Override
    public void animateOpen(Point point) {
        // Throws NullPointerException before any view is touched if no menu was set.
        super.animateOpen(point);

        setAnimating(true);
        Animator firstAnimator = null;
        Animator currentAnimator;

        for (int i = 0; i < menu.getItems().size(); i++) {
            // Hide the view initially to avoid flashing if there is an
            // animation delay
            menu.getItems().get(i).view.setScaleX(0f);
            menu.getItems().get(i).view.setScaleY(0f);
            menu.getItems().get(i).view.setAlpha(0f);

            // Target translation is the item's x minus the origin x plus half its width, halved as
            // an int; e.g. x=300, point.x=100, width=61 gives 200+30=230.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    (menu.getItems().get(i).x - point.x) + (menu.getItems().get(i).width / 2));

            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    (menu.getItems().get(i).y - point.y) + (menu.getItems().get(i).height / 2));

            // pvhScaleX holds the ROTATION property, turning to 720 degrees (two full turns);
            // pvhRotation holds SCALE_X.
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.ROTATION, 2 * 360);

            PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);

            currentAnimator = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view, pvhX, pvhY, pvhScaleX, pvhRotation, pvhScaleY, pvhAlpha);
            currentAnimator.setDuration(DURATION);
            // Overshoot with tension 0.9 lets an item pass its end values slightly before
            // settling.
            currentAnimator.setInterpolator(new OvershootInterpolator(0.9f));
            currentAnimator.addListener(new MenuItemAnimatorListener(this, menu.getItems().get(i), AnimationDirection.OPENING));

            if (i == 0) {
                firstAnimator = currentAnimator;
            }
            // Earlier items wait longer: with 5 items, item 0 waits 100 ms and item 4 waits 20 ms,
            // so item 0's animator is the last to end.
            currentAnimator.setStartDelay((menu.getItems().size() - i) * STAGGER_DELAY);
            currentAnimator.start();
        }

        // Add an extra listener to the animator on the first item, so we
        // can update the animating state when
        // all animations are done
        if (firstAnimator != null) {
            firstAnimator.addListener(new MenuStateListener(this));
        }
    }

    @Override
    protected void setAnimating(boolean status) {
        animating = status;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void animateClose(Point point) {
        // The base animateOpen performs the same menu null check as the base animateClose.
        super.animateOpen(point);

        setAnimating(true);
        Animator firstAnimator = null;
        Animator currentAnimator;

        for (int i = 0; i < menu.getItems().size(); i++) {
            // Targets the negated opening offset, e.g. -230 for the item traced above, while scale
            // and alpha go to 0.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    -((menu.getItems().get(i).x - point.x) + (menu.getItems().get(i).width / 2)));

            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    -((menu.getItems().get(i).y - point.y) + (menu.getItems().get(i).height / 2)));

            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.ROTATION, -2 * 360);

            PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);

            currentAnimator = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view, pvhX, pvhY, pvhScaleX, pvhRotation, pvhScaleY, pvhAlpha);
            currentAnimator.setDuration(DURATION);
            currentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // On end, resetItem with CLOSING restores scale and alpha, parks the view at the menu
            // center and removes it from the content view.
            currentAnimator.addListener(new MenuItemAnimatorListener(this, menu.getItems().get(i), AnimationDirection.CLOSING));

            if (i == 0) {
                firstAnimator = currentAnimator;
            }
            currentAnimator.setStartDelay((menu.getItems().size() - i) * STAGGER_DELAY);
            currentAnimator.start();
        }

        // Add an extra listener to the animator on the first item, so we
        // can update the animating state when
        // all animations are done
        if (firstAnimator != null) {
            firstAnimator.addListener(new MenuStateListener(this));
        }
    }

}
