// Stand-in for the WeChat sample's thumbnail helper: a Bitmap as PNG bytes for WXMediaMessage.thumbData.
package net.sourceforge.simcpux.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WxThumbUtils {

    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
