package org.eldelio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity under Robolectric, with the backend stand-in, and lets a person use it
 * from standard input: tap <text or id>, type <id> <text>, back, menu, scroll <id> [up], shake, shot <file.png>,
 * start <activity class> [key=value ...], quit. Ends when the app's last screen closes or it goes to the background.
 * Run by ./start (not a test: surefire's default includes don't match this name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        AppDriver d = new AppDriver();
        d.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        while (true) {
            System.out.print(d.screen());
            if (d.stack.isEmpty() || d.home) return;
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) return;
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "tap": d.tap(line.trim().substring(4)); break;
                    case "type": d.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": d.back(); break;
                    case "menu": d.key(android.view.KeyEvent.KEYCODE_MENU); break;
                    case "scroll": d.scroll(w[1], w.length > 2 && w[2].equals("up")); break;
                    case "shake": d.shake(); break;
                    case "shot": shot(d, w[1]); break;
                    case "start": {
                        String[] a = line.trim().split(" ");
                        Intent intent = new Intent().setClassName(d.app, a[1]);
                        for (int i = 2; i < a.length; i++) {
                            String[] kv = a[i].split("=", 2);
                            intent.putExtra(kv[0], kv[1]);
                        }
                        d.start(intent);
                        break;
                    }
                    default: System.out.println("tap <text|id> | type <id> <text> | back | menu | scroll <id> [up] | shake | shot <file.png> | start <class> [k=v ...] | quit");
                }
            } catch (Throwable e) {
                System.out.println("!! " + e);
            }
        }
    }

    /** Draws the screen and, over it where they stand, its open dialog and popup windows. */
    private static void shot(AppDriver d, String file) throws Exception {
        View screen = d.activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        java.util.List<View> windows = d.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // placed in the screen by its gravity and offset, dimming what lies behind it, as the window manager does
            View w = windows.get(i);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(android.graphics.Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
