/*
 * WheelView.addChangingListener calls this with the values that AbWheelView reports before and
 * after each change.
 */
package org.eldelio.wheel.widget;

/** Hears a wheel's current item change. */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
