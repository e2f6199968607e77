package org.eldelio.utils;

import android.content.Context;

public class Tool {
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
