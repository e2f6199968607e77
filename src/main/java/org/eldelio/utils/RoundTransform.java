/*
 * Redraws a bitmap into a new ARGB_8888 bitmap of the same size, as a rounded rectangle filled by
 * a clamped BitmapShader over the source. The corners outside the arc stay transparent. The key
 * includes the radius, so Picasso caches each radius separately.
 */
package org.eldelio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Picasso transformation giving the picture rounded corners of the given radius in pixels. */
public class RoundTransform implements Transformation {
    private final int radius;

    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The source is recycled because a new bitmap is returned, as Picasso's Transformation
        // contract requires. It must not be used afterwards.
        source.recycle();
        return out;
    }

    @Override
    public String key() {
        return "round" + radius;
    }
}
