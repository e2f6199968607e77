/*
 * Callback interface with a single no-argument, no-result method, onLoad.
 */
package org.eldelio.custom;

/**
 * 加载监听接口
 */
public interface OnLoadListener {

    public void onLoad();

}
