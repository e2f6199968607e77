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
 * from standard input: tap <text or id>, type <id> <text>, back, shot <file.png>, start <activity class> [key=value ...], quit.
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
            System.out.print(d.screen() + "> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) return;
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "tap": d.tap(line.trim().substring(4)); break;
                    case "type": d.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": d.back(); break;
                    case "shot": shot(d.activity().getWindow().getDecorView(), w[1]); break;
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
                    default: System.out.println("tap <text|id> | type <id> <text> | back | shot <file.png> | start <class> [k=v ...] | quit");
                }
            } catch (Throwable e) {
                System.out.println("!! " + e);
            }
        }
    }

    private static void shot(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
