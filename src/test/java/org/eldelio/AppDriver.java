package org.eldelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eldelio.backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays the host for the app under Robolectric, as a device would: starts the backend stand-in once, opens
 * activities the app starts, returns to the one below when an activity finishes, and lets the main looper run
 * until the app's HTTP answers are in. Used by the tests and by Start.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Whether the app went to the background for the device's home screen. */
    public boolean home;

    /** Starts (or restarts, with fresh data) the backend stand-in; it points the JVM's proxy settings at itself. */
    public AppDriver() {
        try {
            Backend.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The chat client of an app from an earlier test spins a core on its stopped server's socket (Java-WebSocket
        // 1.3.0 reads on after the close): end it, as the end of that app's process would.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement f : t.getStackTrace()) {
                if (f.getMethodName().equals("interruptableRun") && f.getClassName().startsWith("org.java_websocket.")) t.interrupt();
            }
        }
        // Every stream or file the app plays is known to Robolectric's MediaPlayer: 8 s long, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // A mounted storage card with room on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // An accelerometer, as a phone has.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Opens the launcher activity, as the device's launcher does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) current().pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Activity start(Class<? extends Activity> cls, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClassName(app, cls.getName());
        return start(intent);
    }

    public ActivityController<? extends Activity> current() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return current().get();
    }

    /**
     * Runs the main looper, its clock going on with real time, until the app is quiet: no HTTP answer pending and
     * nothing due within the next 100 ms (so running animations end); then follows starts and finishes.
     */
    public void settle() {
        for (int quiet = 0, round = 0; quiet < 4 && round < 200; round++) {
            org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
            main.idle();
            long due = main.getNextScheduledTaskTime().toMillis();
            boolean idle = (due == 0 || due > android.os.SystemClock.uptimeMillis() + 100) && Backend.inFlight() == 0 && !working()
                    && (stack.isEmpty() || !drawAnimations());
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
            main.idleFor(java.time.Duration.ofMillis(40));
            runServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.hasCategory(Intent.CATEGORY_HOME) && !stack.isEmpty()) {
                current().pause().stop();
                home = true;
                return;
            }
            if (next != null && next.getComponent() != null
                    && app.getPackageManager().resolveActivity(next, 0) != null) {
                if (!clearTop(next)) start(next);
                return;
            }
            if (!stack.isEmpty() && activity().isFinishing()) {
                finishTop();
                quiet = 0;
            }
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) stack.remove(i).destroy();
            }
        }
    }

    private boolean drawAnimations() {
        boolean found = false;
        for (View w : windows()) found |= drawAnimations(w);
        return found;
    }

    /**
     * A device drives a view's animation by drawing the view; Robolectric drives it from setAnimation only, so an
     * animation that was (re)started later (e.g. from another thread) would never run: drive it as drawing would.
     */
    private static boolean drawAnimations(View v) {
        boolean found = false;
        android.view.animation.Animation a = v.getAnimation();
        if (v.isShown() && a != null && !a.hasStarted()) {
            v.setAnimation(a);
            found = true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found |= drawAnimations(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    /** Whether one of the app's worker threads (HTTP, tasks, image loading) is running. */
    private static boolean working() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getState() == Thread.State.RUNNABLE && t.getName().matches("(AbHttpUtil|AbTaskPool|uil-pool|OkHttp|pool-).*")) {
                return true;
            }
        }
        return false;
    }

    /** Lets ms of the app's time pass (a delayed task, a timer), then settles. */
    public void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        settle();
    }

    /** Creates, starts and destroys the app's services as the app asks, and lists them as running. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            String cls = s.getComponent() != null ? s.getComponent().getClassName()
                    : app.getPackageManager().resolveService(s, 0).serviceInfo.name;
            ServiceController<? extends Service> c = services.get(cls);
            try {
                if (c == null) services.put(cls, c = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), s).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            c.withIntent(s).startCommand(0, 0);
        }
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = services.remove(s.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String cls : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, cls);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(running);
    }

    /** FLAG_ACTIVITY_CLEAR_TOP to an activity in the stack: those above it finish and it gets the intent. */
    private boolean clearTop(Intent next) {
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) return false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
                while (stack.size() > i + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                current().newIntent(next).resume();
                settle();
                return true;
            }
        }
        return false;
    }

    private void finishTop() {
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        ShadowActivity s = shadowOf(top.get());
        top.pause().stop().destroy();
        if (!stack.isEmpty()) {
            Activity below = activity();
            try {
                shadowOf(below).receiveResult(top.getIntent(), s.getResultCode(), s.getResultIntent());
            } catch (RuntimeException notForResult) {
                // it was not started for a result
            }
            current().resume();
        }
    }

    /** Presses the device's BACK key. */
    public void back() {
        key(android.view.KeyEvent.KEYCODE_BACK);
    }

    /** Presses a key, down then up, through the top window (an open dialog or popup, else the screen), as a device's key does. */
    public void key(int code) {
        View top = top();
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        settle();
    }

    /** The root view of the window that gets the keys: the top focusable dialog or popup window of the screen, else the screen's. */
    public View top() {
        for (View w : windows()) {
            if ((((android.view.WindowManager.LayoutParams) w.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return w;
        }
        return activity().getWindow().getDecorView();
    }

    /** The root views of the current screen's open windows, top first: its dialogs and popup windows, then its own. */
    public List<View> windows() {
        List<View> open = new ArrayList<>();
        View decor = activity().getWindow().getDecorView();
        List<View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            android.content.Context c = root.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (root != decor && c == activity() && root.isShown()) open.add(0, root);
        }
        open.add(decor);
        return open;
    }

    /**
     * Drags a list or scroll view with a finger from its bottom edge to its top (or, up, from its top to its bottom),
     * held still at the end so that it doesn't fling: it moves by about its own height, as a reader moves it on.
     */
    public void scroll(String key, boolean up) {
        View v = find(key);
        if (v == null) throw new AssertionError("no view " + key + " on " + activity().getClass().getSimpleName());
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        int bottom = r.bottom;
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            // a finger rests on the content, not on the empty room below a short list
            View last = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
            bottom = Math.min(bottom, r.top - v.getScrollY() + last.getBottom());
        }
        float x = r.exactCenterX(), from = up ? r.top + 1 : bottom - 1, to = up ? r.bottom - 1 : r.top + 1;
        View root = v.getRootView();
        long t0 = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 500, MotionEvent.ACTION_MOVE, x, to, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 520, MotionEvent.ACTION_UP, x, to, 0));
        settle();
    }

    /** Shakes the phone by hand: a second of strong readings on the accelerometer, side to side; then the user watches for two seconds. */
    public void shake() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < 10; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    new float[]{i % 2 == 0 ? 25f : -25f, 3f, 9.8f}).setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        pass(2000);
    }

    /** Finds a visible view by its id name, by its text or as @N (see screen()), on the open dialog or popup window first, then on the screen. */
    public View find(String key) {
        if (key.matches("@\\d+")) return Integer.parseInt(key.substring(1)) < unlabeled.size() ? unlabeled.get(Integer.parseInt(key.substring(1))) : null;
        int[] ids = {app.getResources().getIdentifier(key, "id", app.getPackageName()), app.getResources().getIdentifier(key, "id", "android")};
        List<View> windows = windows();
        for (View root : windows) {
            for (int id : ids) {
                View v = id != 0 ? root.findViewById(id) : null;
                if (v != null && (v.isShown() || root == windows.get(windows.size() - 1))) return v;
            }
            View v = findText(root, key);
            if (v != null) return v;
        }
        return null;
    }

    private View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    public void tap(String key) {
        View v = find(key);
        if (v == null) throw new AssertionError("no view " + key + " on " + activity().getClass().getSimpleName());
        View clickable = v;
        while (!clickable.isClickable() && !(clickable.getParent() instanceof android.widget.AdapterView) && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        if (!clickable.performClick() && clickable.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable.getParent();
            int pos = list.getPositionForView(clickable);
            list.performItemClick(clickable, pos, list.getItemIdAtPosition(pos));
        }
        settle();
    }

    public void type(String key, String text) {
        ((EditText) find(key)).setText(text);
        settle();
    }

    /** The clickable views with neither id nor text that screen() printed last, as @0, @1... */
    private final List<View> unlabeled = new ArrayList<>();

    /** The toasts shown so far that screen() has printed. */
    private int toastsPrinted;

    /** The visible texts of the current screen and of its open dialog or popup windows, the ids of their clickable views and inputs, and new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            Object t = org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsPrinted));
            sb.append("(toast) ").append((String) org.robolectric.util.ReflectionHelpers.getField(t, "text")).append('\n');
        }
        unlabeled.clear();
        if (stack.isEmpty()) return sb.append("== the app has closed\n").toString();
        if (home) return sb.append("== the home screen: the app is in the background\n").toString();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            sb.append(i == windows.size() - 1 ? "== " + activity().getClass().getName() : "-- over it, a " + (windows.get(i).getClass().getSimpleName().startsWith("Popup") ? "popup window" : "dialog")).append('\n');
            dump(windows.get(i), sb);
        }
        return sb.toString();
    }

    private void dump(View v, StringBuilder sb) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        String id = v.getId() > 0 && (v.isClickable() || v instanceof EditText) ? entry(v.getId()) : null;
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof com.cc.view.wheel.AbWheelView && ((com.cc.view.wheel.AbWheelView) v).getAdapter() != null) {
            // a wheel draws its items: its current one, turned with scroll
            com.cc.view.wheel.AbWheelView wheel = (com.cc.view.wheel.AbWheelView) v;
            sb.append("[wheel] ").append(wheel.getAdapter().getItem(wheel.getCurrentItem())).append("  #").append(entry(v.getId())).append('\n');
            return;
        }
        if (t != null && t.length() > 0 || id != null) {
            sb.append(v instanceof EditText ? "[input] " : id != null ? "[tap] " : "").append(t == null ? "" : t)
                    .append(id == null ? "" : "  #" + id).append('\n');
        } else if (v.isClickable() && !labelled(v)) {
            // an icon with neither id nor text: named by its place on the screen
            sb.append("[tap]   @").append(unlabeled.size()).append('\n');
            unlabeled.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb);
        }
    }

    /** Whether a view shows a text of its own, to be tapped by. */
    private static boolean labelled(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i).isShown() && labelled(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private String entry(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
