/*
 * Converts pixels to dp by delegating to CommonUtils.pxToDp.
 */
package org.eldelio.utils;

import android.content.Context;

import org.eldelio.util.CommonUtils;

public class Tool {
    public static int px2dip(Context context, float px) {
        return CommonUtils.pxToDp(context, px);
    }
}
