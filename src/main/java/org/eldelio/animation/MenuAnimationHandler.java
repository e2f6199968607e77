/*
 * Base for menu animators: holds the FloatingActionMenu given through setMenu, guards open and
 * close against a missing menu, and returns an item's view to a rest state. Subclasses own the
 * animating flag and call resetItem for each item when its animation stops.
 */
package org.eldelio.animation;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.eldelio.views.ActionItem;
import org.eldelio.views.FloatingActionMenu;

public abstract class MenuAnimationHandler {

    protected FloatingActionMenu menu;

    public void animateOpen(Point origin) {
        // setMenu must be called first; otherwise both animate methods throw NullPointerException.
        if (menu == null) {
            throw new NullPointerException("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
        }
    }

    public void setMenu(FloatingActionMenu menu) {
        this.menu = menu;
    }

    protected void resetItem(ActionItem item, AnimationDirection direction) {
        // The view must use FrameLayout.LayoutParams, or this cast throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.view.getLayoutParams();
        // Clears every transform the animators touch, so the final position comes only from the
        // margins.
        item.view.setTranslationX(0);
        item.view.setTranslationY(0);
        item.view.setRotation(0);
        item.view.setScaleX(1);
        item.view.setScaleY(1);
        item.view.setAlpha(1);

        if (direction == AnimationDirection.OPENING) {
            params.setMargins(item.x,
                    item.y, 0, 0);
            item.view.setLayoutParams(params);

        } else if (direction == AnimationDirection.CLOSING) {
            // Move the menu item to its animation end point
            Point rDxy = menu.getCenter();
            // Centers the item on the menu center: a center x of 400 and a width of 60 give a left
            // margin of 370.
            params.setMargins(rDxy.x - (item.width / 2), rDxy.y - ((item.height / 2)),
                    0, 0);
            item.view.setLayoutParams(params);

            // Remove the menu item from the layout
           ((ViewGroup) menu.getContentView()).removeView(item.view);
        }
    }

    protected abstract void setAnimating(boolean status);

    public abstract boolean isAnimating();

    public void animateClose(Point point) {
        if (menu == null) {
            throw new NullPointerException("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
        }

    }
}
