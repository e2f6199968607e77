/*
 * Resolves picked-picture URIs to file paths, shrinks photos before sending, and writes bitmaps to
 * JPEG files. comp first reads only the bounds to choose a power-of-two sample size and decodes at
 * that size. It then re-encodes the result as JPEG at falling quality.
 */
package org.eldelio.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures picked or taken in the chat: path, shrink, save. */
public class ImgUtil {
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content URIs are looked up through the MediaStore DATA column. The result is null when
        // the resolver returns no cursor or the cursor has no row.
        Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Decodes at most about 800x480, then lowers the JPEG quality until it is under 100 KB. */
    public static Bitmap comp(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        // Halving goes on while both halves stay at least 480 wide and 800 high. For example,
        // 3000x4000 becomes 2, then 4, and stops there because 3000/8 is 375, so it decodes at
        // 750x1000. An unreadable file leaves the scale at 1 and the decode returns null.
        while (opts.outWidth / (scale * 2) >= 480 && opts.outHeight / (scale * 2) >= 800) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 on each pass while the output is over 100 KB, stopping at 10, so the
        // last output can still be larger than 100 KB.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Decoding the compressed bytes returns a bitmap that carries the JPEG loss.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    public static void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
