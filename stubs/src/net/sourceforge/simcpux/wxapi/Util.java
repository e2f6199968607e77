// Stand-in for the WeChat sample's Util (bitmap to bytes).
package net.sourceforge.simcpux.wxapi;

import android.graphics.Bitmap;

public class Util {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return WxThumbUtils.bitmapToBytes(bmp, needRecycle);
    }
}
