/*
 * Adapts AbWheelView to the app's own adapter and listener types. setViewAdapter passes the array
 * adapter to setAdapter, and addChangingListener wraps an OnWheelChangedListener so that it
 * receives this WheelView with the old and new values the base class reports.
 */
package org.eldelio.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cc.view.wheel.AbWheelView;

import org.eldelio.wheel.widget.adapters.ArrayWheelAdapter;

/** The province, city, district and sign wheels: AbWheelView with an array adapter. */
public class WheelView extends AbWheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        setAdapter(adapter);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new AbOnWheelChangedListener() {
            @Override
            public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
                listener.onWheelChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
