/*
 * Wraps an array of items for a wheel by handing it to AbObjectWheelAdapter, which serves them.
 */
package org.eldelio.wheel.widget.adapters;

import android.content.Context;

import com.cc.view.wheel.AbObjectWheelAdapter;

/** A wheel adapter over an array. */
public class ArrayWheelAdapter<T> extends AbObjectWheelAdapter<T> {
    public ArrayWheelAdapter(Context context, T[] items) {
        super(items);
    }
}
