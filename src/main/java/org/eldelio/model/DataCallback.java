package org.eldelio.model;

public interface DataCallback {
    /**
     * Takes no arguments and returns nothing. It only signals.
     */
    public void onResult(); //回调
}
