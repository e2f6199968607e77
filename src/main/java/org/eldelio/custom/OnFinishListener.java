/*
 * Callback interface with a single no-argument, no-result method, onFinish.
 */
package org.eldelio.custom;

/**
 * 完成监听接口
 */
public interface OnFinishListener {
    public void onFinish();
}
