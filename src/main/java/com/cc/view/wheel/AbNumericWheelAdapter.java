/*
 * Serves the consecutive integers minValue..maxValue as wheel strings indexed from zero. For 3..7
 * there are five items, index 2 gives "5", and the maximum length is the digit count of the longer
 * end.
 */
package com.cc.view.wheel;

/**
 * 数字范围的适配器.
 */
public class AbNumericWheelAdapter implements AbWheelAdapter {

    private int minValue;
    private int maxValue;

    public AbNumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
    }
}
