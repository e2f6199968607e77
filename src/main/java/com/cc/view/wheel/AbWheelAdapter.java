package com.cc.view.wheel;

/**
 * 滚轮适配器接口.
 */
public interface AbWheelAdapter {

    /**
     * Gets items count.
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * getItem.
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);

    /**
     * getMaximumLength.
     * @return the maximum length of item text
     */
    int getMaximumLength();
}
