/*
 * A serializable cart row holding a selection flag, product id, name, price text and count, each
 * with a getter and setter so a caller can toggle or edit it in place.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class CartlistBean implements Serializable {
    private boolean isSelect;
    private String productId;
    private String productName;
    /**
     * Price is stored as text, so any arithmetic must parse it first.
     */
    private String price;
    /**
     * Count is an int and stays 0 until set.
     */
    private int count;

    public boolean getIsSelect() {
        return isSelect;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
