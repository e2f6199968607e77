package org.eldelio.adapter;

import android.view.View;

/**
 * 监听消息点击事件
 */
public  interface OnMessageClickListener {
    /**
     * position is the one bound when the row was last displayed.
     */
    void onClick(View view, int position);
}
