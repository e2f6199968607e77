/*
 * Shows an array of any object type on a wheel, using each element's toString(). The item count is
 * the array length. The maximum length is whatever the caller passed, or -1 from the one-argument
 * constructor.
 */
package com.cc.view.wheel;

/**
 * 包装的对象的适配器字符串.
 */
public class AbObjectWheelAdapter <T>  implements AbWheelAdapter {
	
	/** The default items length. */
    public static final int DEFAULT_LENGTH = -1;
	
    // items
    private T items[];
    // length
    private int length;
    
    /**
     * 构造函数.
     *
     * @param items 项目
     * @param length 最大项目的长度 (or -1 for default).
     */
    public AbObjectWheelAdapter(T items[], int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * 构造函数.
     *
     * @param items 项目
     */
    public AbObjectWheelAdapter(T items[]) {
        this(items, DEFAULT_LENGTH);
    }
    
    @Override
    public String getItem(int index) {
        // Indexes outside the array, including negative ones, return null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }

}
