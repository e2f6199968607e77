/*
 * A daemon thread copies standard input into a queue, so the main loop can keep advancing frames
 * while no line has arrived. Each line is checked against `COMMANDS`, split, and passed to the
 * matching AppDriver call. An AssertionError from a command is printed and the loop goes on; any
 * other throwable goes to the default uncaught-exception handler.
 */
package org.eldelio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity under Robolectric, with the backend stand-in, and lets a person use it
 * from standard input (see USAGE and README.md). While it waits for a command the phone goes on: its clock runs with
 * real time, and the screen is printed again when it changes. Ends when the app's last screen closes or it goes to
 * the background. Run by ./start (not a test: surefire's default includes don't match this name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Printed for every line that fails `COMMANDS`, so the two must describe the same commands.
     */
    static final String USAGE = "tap <text|id|@N> | type <id> <text> | hold <text|id|@N> <seconds> | back | menu | scroll <text|id|@N> [up|left|right [N%]]"
            + " | shake | picture <file> | from <user id> <receiver id|0> <text> | shot <file.png> | start <class> [k=v ...] | quit";
    /**
     * `String.matches` tests the whole trimmed line. The leading empty alternative lets a blank
     * line through; `hold` must end in a number, and each `start` extra must be `k=v` with a
     * possibly empty value.
     */
    static final String COMMANDS = "|back|menu|shake|quit|(tap|type|picture|shot) .+|hold .+ \\d+(\\.\\d+)?|scroll .+"
            + "|from \\S+ \\S+ .+|start \\S+( \\S+=\\S*)*";

    @Test
    public void run() throws Exception {
        AppDriver d = new AppDriver();
        d.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                // Every line, blank ones included, is queued. End of input and a read error both
                // end with "quit", so the loop always gets a last command.
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (java.io.IOException e) {
                // the input ends
            }
            lines.add("quit");
        });
        // As a daemon, a reader still blocked in `readLine` does not keep the JVM alive after
        // `run` returns.
        reader.setDaemon(true);
        reader.start();
        while (true) {
            System.out.print(d.screen());
            // Checked after printing, so the last screen is shown before the loop ends.
            if (d.stack.isEmpty() || d.home) return;
            System.out.print("> ");
            System.out.flush();
            try {
                // the phone goes on while the user reads; a change on it shows the screen again
                Object seen = d.look();
                String line = lines.poll();
                while (line == null && seen.equals(d.look())) {
                    d.frame();
                    line = lines.poll();
                }
                if (line == null) {
                    System.out.println();
                    continue;
                }
                line = line.trim();
                if (line.equals("quit")) return;
                // Turning an unmatched line into "?" makes it fall to the default case, which
                // prints `USAGE`.
                if (!line.matches(COMMANDS)) line = "?";
                // A limit of 3 keeps the rest of the line, spaces included, in `w[2]`, and
                // `copyOf` pads with nulls. "type et_name Marie Curie" gives ["type", "et_name",
                // "Marie Curie"]; "type et_name" gives `w[2]` null, which is typed as "".
                String[] w = Arrays.copyOf(line.split(" ", 3), 3);
                switch (w[0]) {
                    case "": break;
                    // `substring(4)` drops "tap " and keeps a target that has spaces in it.
                    case "tap": d.tap(line.substring(4)); break;
                    case "type": d.type(w[1], w[2] == null ? "" : w[2]); break;
                    case "hold": {
                        // The last space splits off the seconds, so the target may hold spaces:
                        // "hold Send now 1.5" holds "Send now" for 1.5 s.
                        int at = line.lastIndexOf(' ');
                        d.hold(line.substring(5, at), Double.parseDouble(line.substring(at + 1)));
                        break;
                    }
                    case "back": d.back(); break;
                    case "menu": d.key(android.view.KeyEvent.KEYCODE_MENU); break;
                    case "scroll": {
                        // Group 1 is the target, 2 the whole direction part, 3 " left" or "
                        // right", and 5 the percent. "scroll list left 30%" swipes left at 30,
                        // "scroll list right" swipes at 100, "scroll list up" scrolls up, and
                        // "scroll list" scrolls down. `matches()` must run before `group()`.
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("scroll (.+?)( up|( left| right)( (\\d+)%)?)?").matcher(line);
                        m.matches();
                        if (m.group(3) != null) d.swipe(m.group(1), m.group(3).equals(" left"), m.group(5) == null ? 100 : Integer.parseInt(m.group(5)));
                        else d.scroll(m.group(1), m.group(2) != null);
                        break;
                    }
                    case "shake": d.shake(); break;
                    case "picture": d.picture(line.substring(8)); break;
                    case "from": {
                        // A limit of 4 keeps the message text, spaces included, in `a[3]`.
                        String[] a = line.split(" ", 4);
                        d.from(a[1], a[2], a[3]);
                        break;
                    }
                    case "shot": shot(d, w[1]); break;
                    case "start": {
                        // Extras split on single spaces, so a value can't hold a space.
                        // `split("=", 2)` keeps any later "=" in the value, and each extra is put
                        // as a String.
                        String[] a = line.split(" ");
                        // The class name is resolved against the package of the context `d.app`.
                        Intent intent = new Intent().setClassName(d.app, a[1]);
                        for (int i = 2; i < a.length; i++) {
                            String[] kv = a[i].split("=", 2);
                            intent.putExtra(kv[0], kv[1]);
                        }
                        d.start(intent);
                        break;
                    }
                    default: System.out.println(USAGE);
                }
            } catch (AssertionError e) {
                // a command that can't be carried out
                System.out.println("!! " + e);
            } catch (Throwable e) {
                // the app's own exception on the main thread: to its uncaught-exception handler, as on a phone
                System.out.println("(crash) " + e);
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
    }

    /** Draws the screen and, over it where they stand, its open dialog and popup windows. */
    private static void shot(AppDriver d, String file) throws Exception {
        View screen = d.activity().getWindow().getDecorView();
        // The bitmap is the size of the current activity's decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        java.util.List<View> windows = d.windows();
        // Drawn from the end of `d.windows()` back to index 0, so the first entry lands on top.
        for (int i = windows.size() - 1; i >= 0; i--) {
            // placed in the screen by its gravity and offset, dimming what lies behind it, as the window manager does
            View w = windows.get(i);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) w.getLayoutParams();
            // The dim colour covers everything drawn so far, which is the windows beneath this
            // one; a `dimAmount` of 0.5 gives alpha 127.
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(android.graphics.Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            // Save and restore keep one window's translation from shifting the next.
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (java.io.IOException e) {
            // As an AssertionError, the loop prints "!!" and goes on instead of reporting a crash.
            throw new AssertionError("can't write " + file);
        }
    }
}
