/*
 * Reads the whole stream into memory and tries it first as an animated Movie, then as a still
 * Bitmap, failing if neither decodes. Bounds are the image size scaled by screen density, and draw
 * scales the canvas back to the image size. While started, it posts itself on the main looper
 * every 100 ms and calls the listener each time, so the host text redraws. Each draw picks the
 * frame from the uptime clock, so copies sharing the drawable stay in step.
 */
package org.eldelio.emoji;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A GIF emoji read whole from a stream: while started it plays the GIF (android.graphics.Movie) and
 * asks its listener to redraw the text that holds it; a GIF Movie can't read shows its first frame.
 */
public class AnimatedGifDrawable extends Drawable implements Runnable {

    public interface UpdateListener {
        void update();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UpdateListener listener;
    private final Movie movie;
    private final Bitmap still;
    private final int width, height;
    private boolean running;

    public AnimatedGifDrawable(InputStream is, UpdateListener listener) throws IOException {
        this.listener = listener;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the copy; 0 would too, but only a
        // zero-length buffer returns that.
        for (int n; (n = is.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        byte[] data = out.toByteArray();
        Movie m = Movie.decodeByteArray(data, 0, data.length);
        // A Movie with zero width is treated as undecodable, so the data falls through to the
        // Bitmap decoder.
        movie = m != null && m.width() > 0 ? m : null;
        still = movie == null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (movie == null && still == null) {
            throw new IOException("not an image");
        }
        width = movie != null ? movie.width() : still.getWidth();
        height = movie != null ? movie.height() : still.getHeight();
        float d = Resources.getSystem().getDisplayMetrics().density;
        // A 24x24 GIF at density 2 gets bounds of 48x48, which getIntrinsicWidth and
        // getIntrinsicHeight then report.
        setBounds(0, 0, (int) (width * d), (int) (height * d));
    }

    public void start() {
        // Only a Movie with a positive duration is scheduled; stills and single-frame GIFs are
        // never reposted. The running check stops a second start from doubling the posting rate.
        if (!running && movie != null && movie.duration() > 0) {
            running = true;
            handler.post(this);
        }
    }

    public void stop() {
        running = false;
        // Removing pending posts stops the loop at once instead of after one more tick.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            if (listener != null) {
                listener.update();
            }
            // One update about every 100 ms, roughly ten redraws a second, whatever the GIF's own
            // frame timing.
            handler.postDelayed(this, 100);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.save();
        canvas.translate(b.left, b.top);
        // Maps the image to the bounds; with the 48x48 example the scale is 2 on both axes.
        canvas.scale(b.width() / (float) width, b.height() / (float) height);
        if (movie != null) {
            // With a duration of 1000 ms and an uptime of 123456 ms, the frame shown is the one at
            // 456 ms.
            movie.setTime(movie.duration() > 0 ? (int) (SystemClock.uptimeMillis() % movie.duration()) : 0);
            movie.draw(canvas, 0, 0);
        } else {
            canvas.drawBitmap(still, 0, 0, null);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
