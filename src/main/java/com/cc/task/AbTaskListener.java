package com.cc.task;

/**
 * get() runs on a pool thread, then update() on the main thread.
 */
public abstract class AbTaskListener {

    public void update() {
    }

    public void get() {
    }
}
