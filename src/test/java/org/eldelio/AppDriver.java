/*
 * Runs the app under Robolectric as one phone would. It keeps the app's activities in a stack of
 * controllers, starts each activity the app asks for, pops finished ones with their results to the
 * activity below, and starts and stops services. Every user action (tap, type, scroll, swipe,
 * hold, key, shake, picture, from) acts on the top window and then calls settle, which runs frames
 * of 40 ms of real time and looper time until the app has been quiet for four frames in a row.
 * frame reads the queues of started activities and services, so a start is followed only when
 * frames run; an intent that none of the app's activities resolves becomes the other app on top
 * until back or picture answers it. screen prints what is new since its last call together with
 * the visible texts and ids, and numbers the text-less tappable views for find's @N keys.
 */
package org.eldelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eldelio.backend.Backend;
import org.eldelio.chat.mode.send.Login;
import org.eldelio.chat.mode.send.Send;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the host for the app under Robolectric, as a device would: starts the backend stand-in once, opens
 * activities the app starts, returns to the one below when an activity finishes, and lets the main looper run
 * until the app's HTTP answers are in. It also stands in for the phone's other apps (camera, gallery, speech
 * engine, the notification shade, text messages) and for other people's phones in the chat. Used by the tests and by Start.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bottom first; the last entry is the top screen, and current() throws
     * IndexOutOfBoundsException while the stack is empty.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by class name, in start order, which is also the order in which ActivityManager lists
     * them as running.
     */
    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Whether the app went to the background for the device's home screen. */
    public boolean home;
    /** What the app handed to another app of the phone (a share, a call, the camera...), which is on top until it answers. */
    public Intent other;

    /** Starts (or restarts, with fresh data) the backend stand-in; it points the JVM's proxy settings at itself. */
    public AppDriver() {
        try {
            // Backend is restarted by every new driver, so each test begins with fresh server
            // data.
            Backend.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The chat client of an app from an earlier test spins a core on its stopped server's socket (Java-WebSocket
        // 1.3.0 reads on after the close): end it, as the end of that app's process would.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement f : t.getStackTrace()) {
                // Both the method name and the package must match, so only Java-WebSocket's read
                // loops are interrupted.
                if (f.getMethodName().equals("interruptableRun") && f.getClassName().startsWith("org.java_websocket.")) t.interrupt();
            }
        }
        // Every stream or file the app plays is known to Robolectric's MediaPlayer: 8 s long, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // A mounted storage card with room on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1,048,576 blocks, half of them free and available to the app.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // An accelerometer, as a phone has.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A microphone that hears a quiet 440 Hz tone, in real time at the rate the app asks for.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // The sample index carries over between reads, so the sine wave goes on where the last
            // buffer stopped.
            long t;

            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                // Amplitude 4000 out of a short's 32767; at 16000 Hz one period is about 36
                // samples.
                for (int i = 0; i < n; i++) a[off + i] = (short) (4000 * Math.sin(2 * Math.PI * 440 * t++ / record.getSampleRate()));
                try {
                    // Paces reads like a real recorder: 1600 samples at 16000 Hz take 100 ms.
                    Thread.sleep(n * 1000L / record.getSampleRate());
                } catch (InterruptedException e) {
                    // An interrupted read returns no samples.
                    return 0;
                }
                return n;
            }
        });
        // A French text-to-speech engine, whose data check the phone answers (see frame).
        ResolveInfo engine = new ResolveInfo();
        engine.activityInfo = new ActivityInfo();
        // A package outside the app, so frame finds no activity of the app for the check intent
        // and treats it as another app.
        engine.activityInfo.packageName = "tts.example";
        engine.activityInfo.name = "tts.example.Check";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), engine);
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        // A gallery, whose media store answers for the pictures picked from it (see picture).
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
    }

    /** Opens the launcher activity, as the device's launcher does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            // The intent must name a component; a class that is not on the classpath fails the
            // test as a missing screen.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The top screen is paused, not stopped, before the new one is set up, as Android
            // pauses the old screen before the new one resumes.
            if (!stack.isEmpty()) current().pause();
            // setup() runs create, start, postCreate, resume and makes the window visible.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            // settle may in turn follow starts that the new screen makes at once, so the returned
            // activity can already be covered.
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no screen " + e.getMessage());
        }
    }

    public Activity start(Class<? extends Activity> cls, Intent extras) {
        // The caller's intent is changed in place: its class name is set to cls.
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
        // quiet counts consecutive quiet frames, and four of them (160 ms) end the loop; 200
        // rounds cap it at about 8 s, after which settle returns even if the app is still busy,
        // and a negative frame returns at once because the screen has changed.
        for (int quiet = 0, round = 0; quiet < 4 && round < 200; round++) {
            int f = frame();
            if (f < 0) return;
            quiet = f > 0 ? quiet + 1 : 0;
        }
    }

    /**
     * One frame of the phone: 40 ms of real time pass while the main looper runs, the open windows are drawn, the
     * services run and a start or finish is followed. 1 if the app was quiet, 0 if not, -1 if the app was left for
     * another screen or app.
     */
    public int frame() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs every task that is due now before the next one's time is read.
        main.idle();
        // A time of 0 is taken as nothing queued.
        long due = main.getNextScheduledTaskTime().toMillis();
        // Read before the 40 ms pass, so it describes the state the frame started in: a task due
        // in 80 ms counts as busy, one due in 150 ms does not.
        boolean idle = (due == 0 || due > android.os.SystemClock.uptimeMillis() + 100) && Backend.inFlight() == 0 && !working()
                && (!shown() || !drawAnimations());
        try {
            // Real sleep, so that worker threads (HTTP, images) move on in real time alongside the
            // looper's clock.
            Thread.sleep(40);
        } catch (InterruptedException e) {
            return -1;
        }
        // Advances the looper's clock by 40 ms and runs whatever falls due.
        main.idleFor(java.time.Duration.ofMillis(40));
        if (shown()) {
            // drawn as a phone's frames draw them: a smooth scroll or an animation moves on as it is drawn
            for (View w : windows()) {
                // A window not laid out yet is skipped; Bitmap.createBitmap rejects a zero size.
                if (w.getWidth() == 0 || w.getHeight() == 0) continue;
                // View.draw takes the drawing time from mAttachInfo, which is set to now so that
                // animations and scrolls advance to the current clock.
                org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(w, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
                w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        runServices();
        // One started intent per frame; any others are taken on later frames.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.hasCategory(Intent.CATEGORY_HOME) && !stack.isEmpty()) {
            // A HOME intent stops the top screen and sets home; nothing here clears it again.
            current().pause().stop();
            home = true;
            return -1;
        }
        if (next != null && next.getComponent() != null
                && app.getPackageManager().resolveActivity(next, 0) != null) {
            // Either clears down to an existing instance or pushes a new screen; -1 ends settle's
            // loop, because start and clearTop settle by themselves.
            if (!clearTop(next)) start(next);
            return -1;
        }
        if (next != null && !stack.isEmpty()) {
            // no screen of the app takes it: another app of the phone opens over the app
            current().pause();
            other = next;
            // the speech engine's data check answers at once that its French voice is there
            if (TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(next.getAction())) answer(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
            return -1;
        }
        if (!stack.isEmpty() && activity().isFinishing()) {
            finishTop();
            // 0, not -1, so settle goes on and shows the screen that has come back to the front.
            return 0;
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            // Screens below the top that finish are destroyed without passing a result.
            if (stack.get(i).get().isFinishing()) stack.remove(i).destroy();
        }
        return idle ? 1 : 0;
    }

    /** Whether the app's screen is in front (not closed, nor behind the home screen or another app). */
    private boolean shown() {
        return !stack.isEmpty() && !home && other == null;
    }

    /** The other app on top closes with a result for the screen that started it, which comes to the front again. */
    private void answer(int code, Intent data) {
        // other is cleared first, so shown() is true while the result is handled and settle runs.
        Intent asked = other;
        other = null;
        try {
            // receiveResult matches the intent against a recorded startActivityForResult and
            // throws when there is none, which is caught.
            shadowOf(activity()).receiveResult(asked, code, data);
        } catch (RuntimeException notForResult) {
            // it was not started for a result
        }
        // Undoes the pause made when the other app opened.
        current().resume();
        settle();
    }

    /**
     * The camera or the gallery that the app opened answers with the picture in the file, as those apps do: the
     * camera writes it where the app asked (EXTRA_OUTPUT) or returns it as "data"; the gallery returns its Uri.
     */
    public void picture(String file) throws Exception {
        // With nothing open the action is empty and falls through to the final assertion.
        String action = other == null ? "" : other.getAction();
        if (!new File(file).isFile()) throw new AssertionError("no picture " + file);
        Intent data = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri out = other.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The EXTRA_OUTPUT Uri's path is used as a file path, and an earlier file there is
            // overwritten.
            if (out != null) Files.copy(new File(file).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            else data.putExtra("data", BitmapFactory.decodeFile(file));
        } else if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) {
            // The list index becomes the picture's id: the third picture picked gets id 2, which
            // query looks up again.
            Gallery.pictures.add(new File(file).getAbsolutePath());
            data.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Gallery.pictures.size() - 1));
        } else {
            throw new AssertionError("no camera or gallery is open");
        }
        answer(Activity.RESULT_OK, data);
    }

    /** The phone's gallery: its media store tells where each picture picked stands (the column the app asks for). */
    static class Gallery extends ContentProvider {
        /**
         * Static, so it is shared by every driver in the JVM; it is only appended to, so ids stay
         * unique.
         */
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Whatever projection is asked for, the cursor holds just the DATA column, with a
            // single row.
            c.addRow(new Object[]{pictures.get((int) ContentUris.parseId(uri))});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private boolean drawAnimations() {
        boolean found = false;
        // |= and not ||, so every window is visited and each one gets its animations started.
        for (View w : windows()) found |= drawAnimations(w);
        return found;
    }

    /**
     * A device drives a view's animation by drawing the view; Robolectric drives it from setAnimation only, so an
     * animation that was (re)started later (e.g. from another thread) would never run: drive it as drawing would,
     * and draw on while one that was started so runs.
     */
    private static boolean drawAnimations(View v) {
        boolean found = false;
        android.view.animation.Animation a = v.getAnimation();
        if (v.isShown() && a != null && !a.hasStarted()) {
            // Setting the animation again starts it, the way a device's next draw of the view
            // would.
            v.setAnimation(a);
            found = true;
        } else if (v.isShown() && a != null && !a.hasEnded() && a.getRepeatCount() != android.view.animation.Animation.INFINITE) {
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
            // Only RUNNABLE threads count, so idle pool threads waiting for work do not hold
            // settle up.
            if (t.getState() == Thread.State.RUNNABLE && t.getName().matches("(AbHttpUtil|AbTaskPool|uil-pool|OkHttp|pool-).*")) {
                return true;
            }
        }
        return false;
    }

    /** Lets ms of the app's time pass (a delayed task, a timer), then settles. */
    public void pass(long ms) {
        // The clock jumps by ms at once, running in order the tasks that fall due within it,
        // before settle runs real frames.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        settle();
    }

    /** Creates, starts and destroys the app's services as the app asks, and lists them as running. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        // Drains the start queue; a service is created once per class, and every start gives it
        // onStartCommand.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            // An implicit intent is resolved through the package manager to the service's class.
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
            // A stop for a service that is not running is ignored.
            ServiceController<? extends Service> c = services.remove(s.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String cls : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, cls);
            running.add(info);
        }
        // getRunningServices then reports exactly the services kept here, so the app's own running
        // checks agree.
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(running);
    }

    /** FLAG_ACTIVITY_CLEAR_TOP to an activity in the stack: those above it finish and it gets the intent. */
    private boolean clearTop(Intent next) {
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) return false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Searches from the top, so the nearest instance of the class is the one kept.
            if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
                while (stack.size() > i + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                // The kept screen gets onNewIntent and then resumes; it was paused when the screen
                // above it opened.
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
                // The popped screen's start intent and its setResult values go to the screen
                // below, if that screen asked for a result.
                shadowOf(below).receiveResult(top.getIntent(), s.getResultCode(), s.getResultIntent());
            } catch (RuntimeException notForResult) {
                // it was not started for a result
            }
            current().resume();
        }
    }

    /** Presses the device's BACK key: it leaves another app on top with no result, else goes to the app. */
    public void back() {
        // Another app on top closes with RESULT_CANCELED and no data.
        if (other != null) answer(Activity.RESULT_CANCELED, null);
        else key(android.view.KeyEvent.KEYCODE_BACK);
    }

    /** Presses a key, down then up, through the top window (an open dialog or popup, else the screen), as a device's key does. */
    public void key(int code) {
        if (other != null) throw new AssertionError("another app is on top: " + describe(other));
        View top = top();
        // Both halves of the key go to the same root view, because dialogs react to the UP of
        // BACK.
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        settle();
    }

    /** The root view of the window that gets the keys: the top focusable dialog or popup window of the screen, else the screen's. */
    public View top() {
        for (View w : windows()) {
            // The first window in top-first order without FLAG_NOT_FOCUSABLE; a non-focusable
            // popup lets the keys through to the window below it.
            if ((((android.view.WindowManager.LayoutParams) w.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return w;
        }
        return activity().getWindow().getDecorView();
    }

    /** The root views of the current screen's open windows, top first: its dialogs and popup windows, then its own. */
    public List<View> windows() {
        List<View> open = new ArrayList<>();
        View decor = activity().getWindow().getDecorView();
        // WindowManagerGlobal's private mViews holds every root view the window manager has added,
        // in the order they were added.
        List<View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            android.content.Context c = root.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            // Adding at index 0 reverses the order, so the newest window comes first; hidden
            // windows and those of other activities are left out.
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
        View v = reach(key);
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        int bottom = r.bottom;
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            // a finger rests on the content, not on the empty room below a short list
            View last = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
            // A list at top 200 and bottom 1000 whose last child ends at 500 with no scroll gives
            // bottom = min(1000, 700) = 700, so the drag runs from 699 up to 201.
            bottom = Math.min(bottom, r.top - v.getScrollY() + last.getBottom());
        }
        float x = r.exactCenterX(), from = up ? r.top + 1 : bottom - 1, to = up ? r.bottom - 1 : r.top + 1;
        drag(v, x, from, x, to);
    }

    /**
     * Swipes a finger sideways across the view (or what moves sideways under it), leftward or rightward, to percent
     * of its width from the edge it leaves, held still at the end: a pager turns a page, a row slides open, a seek
     * bar's thumb goes to that point.
     */
    public void swipe(String key, boolean left, int percent) {
        View v = reach(key), across = v;
        // the finger crosses what moves sideways: a seek bar, the list row or the pager or scroller that the view stands in
        for (View p = v; across == v && p.getParent() instanceof View; p = (View) p.getParent()) {
            // The loop ends at the first match because it runs only while across is still v; a
            // list row is the view whose parent is the AdapterView.
            if (p instanceof android.widget.AbsSeekBar || p.getParent() instanceof android.widget.AdapterView || p.canScrollHorizontally(1) || p.canScrollHorizontally(-1)) across = p;
        }
        Rect r = new Rect(), row = new Rect();
        v.getGlobalVisibleRect(r);
        across.getGlobalVisibleRect(row);
        r.left = row.left;
        r.right = row.right;
        // a pager's swipe starts a finger's width (48 dp) in from the edge it leaves, out of SwipeBackActivity's 30 dp edge zone
        float in = across instanceof android.widget.AbsSeekBar || across.getParent() instanceof android.widget.AdapterView ? 1 : 48 * app.getResources().getDisplayMetrics().density;
        float y = r.exactCenterY(), edge = left ? r.right : r.left, dir = left ? -1 : 1;
        // A left swipe at 50% across a 1080 px pager at density 2 goes from 984 (96 px in) to 1080
        // - (1 + 1078*0.5) = 540.
        drag(v, edge + dir * in, y, edge + dir * (1 + (r.width() - 2) * percent / 100f), y);
    }

    private void drag(View v, float x0, float y0, float x1, float y1) {
        View root = v.getRootView();
        long t0 = android.os.SystemClock.uptimeMillis();
        // Events go to the root view, whose coordinates match those of getGlobalVisibleRect.
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves 20 ms apart, then the same end point 300 ms later, so the finger is still when
        // it lifts and no fling follows.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 500, MotionEvent.ACTION_MOVE, x1, y1, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 520, MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    /** A finger goes down on the view, stays there for that many seconds of real time while the app runs, and lifts. */
    public void hold(String key, double seconds) {
        View v = reach(key);
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        View root = v.getRootView();
        // Event times are in uptime; the end is in wall time, because frames consume real time.
        long t0 = android.os.SystemClock.uptimeMillis(), end = System.currentTimeMillis() + (long) (seconds * 1000);
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        while (System.currentTimeMillis() < end) frame();
        long t1 = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t1, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        settle();
    }

    /** Shakes the phone by hand: a second of strong readings on the accelerometer, side to side; then the user watches for two seconds. */
    public void shake() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Ten readings 100 ms apart swing x between +25 and -25 m/s² while z keeps gravity's 9.8.
        for (int i = 0; i < 10; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    new float[]{i % 2 == 0 ? 25f : -25f, 3f, 9.8f}).setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        pass(2000);
    }

    /**
     * Finds a view by its id name, by its text (or one of its lines) or as @N (see screen()), on the open dialog or
     * popup window first, then on the screen: the first one shown on the screen, else (for a look at the screen's
     * views) a hidden one with that id.
     */
    public View find(String key) {
        // @N indexes the views that the last screen() numbered; an index out of range gives null.
        if (key.matches("@\\d+")) return Integer.parseInt(key.substring(1)) < unlabeled.size() ? unlabeled.get(Integer.parseInt(key.substring(1))) : null;
        // The app's ids first, then the platform's; getIdentifier gives 0 for an unknown name, and
        // collect never matches id 0.
        int[] ids = {app.getResources().getIdentifier(key, "id", app.getPackageName()), app.getResources().getIdentifier(key, "id", "android")};
        List<View> windows = windows();
        for (View root : windows) {
            List<View> found = new ArrayList<>();
            collect(root, key, ids, found);
            for (View v : found) {
                if (onScreen(v)) return v;
            }
            // Only on the screen's own window, the last one, may a match that is hidden or clipped
            // be returned.
            if (root == windows.get(windows.size() - 1) && !found.isEmpty()) return found.get(0);
        }
        return null;
    }

    /** The views under v with one of the ids or the text, in the order they stand. */
    private static void collect(View v, String text, int[] ids, List<View> found) {
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v.getId() != 0 && (v.getId() == ids[0] || v.getId() == ids[1])
                || t != null && (text.contentEquals(t) || Arrays.asList(t.toString().split("\n")).contains(text))) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, ids, found);
    }

    private static boolean onScreen(View v) {
        // isShown checks the whole parent chain; getGlobalVisibleRect is false for a view clipped
        // off the screen.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** The view that a finger can reach: shown on the screen, or on the open dialog or popup. */
    private View reach(String key) {
        if (other != null) throw new AssertionError("another app is on top: " + describe(other));
        View v = find(key);
        if (v == null || !onScreen(v)) throw new AssertionError("no view " + key + " on " + activity().getClass().getSimpleName());
        return v;
    }

    /** Taps the view, as a finger does (nothing on a view that is not enabled), or a notification in the shade by its text. */
    public void tap(String key) {
        View shown = other == null ? find(key) : null;
        // The notification shade is searched only when no other app is open and nothing on the
        // screen takes the key.
        if (other == null && (shown == null || !onScreen(shown))) {
            for (StatusBarNotification n : shade().getActiveNotifications()) {
                Bundle e = n.getNotification().extras;
                // String.valueOf turns a missing title or text into "null", which a real key does
                // not equal.
                if (key.contentEquals(String.valueOf(e.getCharSequence(Notification.EXTRA_TITLE))) || key.contentEquals(String.valueOf(e.getCharSequence(Notification.EXTRA_TEXT)))) {
                    try {
                        n.getNotification().contentIntent.send();
                    } catch (android.app.PendingIntent.CanceledException ex) {
                        throw new AssertionError(ex);
                    }
                    // The shade's auto-cancel is done here, since nothing else removes the
                    // notification once it is tapped.
                    if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(n.getTag(), n.getId());
                    settle();
                    return;
                }
            }
        }
        View v = reach(key);
        View clickable = v;
        // Climbs to the first clickable ancestor but stops at a list row, whose click goes through
        // its AdapterView.
        while (!clickable.isClickable() && !(clickable.getParent() instanceof android.widget.AdapterView) && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        if (!clickable.isEnabled()) throw new AssertionError(key + " is not enabled");
        // performClick returns false when the view has no click listener; a list row then gets an
        // item click with its position and id.
        if (!clickable.performClick() && clickable.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable.getParent();
            int pos = list.getPositionForView(clickable);
            list.performItemClick(clickable, pos, list.getItemIdAtPosition(pos));
        }
        settle();
    }

    public void type(String key, String text) {
        ((EditText) reach(key)).setText(text);
        settle();
    }

    /** Another person's phone: logged in to the chat server as fuid, keeping the frames it receives. */
    public static WebSocketClient phone(String fuid, final List<String> inbox) throws Exception {
        // The chat server's address comes from the eldelio.chat system property.
        WebSocketClient c = new WebSocketClient(new URI(System.getProperty("eldelio.chat")), new Draft_10()) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { inbox.add(m); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        // Waits for the handshake, so the Login frame is never sent on a connection that is still
        // opening.
        c.connectBlocking();
        c.send(new Login(fuid).toString());
        return c;
    }

    /** Another person, fuid, sends a text from their phone to tuid ("0": the group), as the app itself sends one. */
    public void from(String fuid, String tuid, String text) throws Exception {
        WebSocketClient c = phone(fuid, new ArrayList<String>());
        // The last argument is "0" for the group ("0") and "1" for anyone else.
        c.send(new Send(fuid, tuid, Send.Ttype.U, text, Send.Type.text, "0".equals(tuid) ? "0" : "1").toString());
        // Leaves the server 300 ms to relay the text before the connection closes.
        Thread.sleep(300);
        c.closeBlocking();
        settle();
    }

    /** The clickable views with neither id nor text that screen() printed last, as @0, @1... */
    private final List<View> unlabeled = new ArrayList<>();

    /** The toasts, notifications, text messages and spoken words so far that screen() has printed. */
    private int toastsPrinted, textsPrinted, spokenPrinted;
    /**
     * Keyed by identity, so each Notification object is printed once, whatever its contents.
     */
    private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The speech engine whose words spokenPrinted counts; a new engine starts the count again at
     * 0.
     */
    private TextToSpeech speaker;

    /** The phone's notification shade. */
    private org.robolectric.shadows.ShadowNotificationManager shade() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** What a glance at the phone tells apart: the screen and its open windows, or another app, and the count of new messages of every kind. */
    public Object look() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Lists compare element by element, so two glances are equal only when the stack, the
        // windows and every message count are the same.
        return Arrays.asList(stack.size(), home, other, shown() ? windows() : null, shadowOf(app).getShownToasts().size(), Backend.texts().size(),
                shade().getAllNotifications().size(),
                tts == null ? 0 : shadowOf(tts).getSpokenTextList().size());
    }

    /**
     * New toasts, notifications, text messages to the phone and spoken words; then the visible texts of the current
     * screen and of its open dialog or popup windows, the ids of their clickable views and inputs, and the pages of
     * its web views; or the other app on top.
     */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            Object t = org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsPrinted));
            // The toast's text is read from its shadow's private text field.
            sb.append("(toast) ").append((String) org.robolectric.util.ReflectionHelpers.getField(t, "text")).append('\n');
        }
        for (Notification n : shade().getAllNotifications()) {
            // a custom view shows its own texts in the shade, else the title and text
            if (notified.add(n)) sb.append("(notification) ").append(n.contentView != null ? texts(n.contentView.apply(app, null)).trim()
                    : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        for (List<String> texts = Backend.texts(); textsPrinted < texts.size(); textsPrinted++) sb.append(texts.get(textsPrinted)).append('\n');
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != speaker) spokenPrinted = 0;
        speaker = tts;
        // Only the words spoken since the last print are added.
        for (List<String> said = tts == null ? Collections.emptyList() : shadowOf(tts).getSpokenTextList(); spokenPrinted < said.size(); spokenPrinted++) {
            sb.append("(speaks) ").append(said.get(spokenPrinted)).append('\n');
        }
        unlabeled.clear();
        // The closed app, the home screen and another app on top each end the print before any
        // view is dumped.
        if (stack.isEmpty()) return sb.append("== the app has closed\n").toString();
        if (home) return sb.append("== the home screen: the app is in the background\n").toString();
        if (other != null) return sb.append("== handed to another app: ").append(describe(other)).append('\n').toString();
        List<View> windows = windows();
        // From the bottom up: the screen first, then each dialog or popup over it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            sb.append(i == windows.size() - 1 ? "== " + activity().getClass().getName() : "-- over it, a " + (windows.get(i).getClass().getSimpleName().startsWith("Popup") ? "popup window" : "dialog")).append('\n');
            dump(windows.get(i), sb);
        }
        return sb.toString();
    }

    /** An intent's action, data, type and extras (an intent in them, such as a chooser's, likewise). */
    private static String describe(Intent i) {
        StringBuilder sb = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null) sb.append(' ').append(i.getData());
        if (i.getType() != null) sb.append(' ').append(i.getType());
        Bundle extras = i.getExtras();
        for (String k : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            Object v = extras.get(k);
            // A nested intent, such as a chooser's EXTRA_INTENT, is described in brackets.
            sb.append("  ").append(k).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]" : v);
        }
        return sb.toString();
    }

    private void dump(View v, StringBuilder sb) {
        // a web view is as high as its page on a phone; here it has no page to measure
        if (!v.isShown() || !(v instanceof WebView) && !v.getGlobalVisibleRect(new Rect())) return;
        // Ids are printed only for clickable views and inputs; entry gives null for ids with no
        // resource name.
        String id = v.getId() > 0 && (v.isClickable() || v instanceof EditText) ? entry(v.getId()) : null;
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof com.cc.view.wheel.AbWheelView && ((com.cc.view.wheel.AbWheelView) v).getAdapter() != null) {
            // a wheel draws its items: its current one, turned with scroll
            com.cc.view.wheel.AbWheelView wheel = (com.cc.view.wheel.AbWheelView) v;
            sb.append("[wheel] ").append(wheel.getAdapter().getItem(wheel.getCurrentItem())).append("  #").append(entry(v.getId())).append('\n');
            return;
        }
        if (v instanceof android.widget.AbsSeekBar) {
            // a seek bar: where its thumb stands, dragged with scroll left|right
            android.widget.AbsSeekBar seek = (android.widget.AbsSeekBar) v;
            // Progress 30 of max 120 prints 25%; a max of 0 prints 0 rather than dividing by zero.
            sb.append("[seek] ").append(seek.getMax() == 0 ? 0 : seek.getProgress() * 100 / seek.getMax()).append("%  #").append(entry(v.getId())).append('\n');
            return;
        }
        if (v instanceof WebView) {
            // the page that the app loaded into it, its tags dropped, or the address it loaded
            ShadowWebView web = shadowOf((WebView) v);
            // Prefers loadDataWithBaseURL, then loadData, and otherwise prints the last loaded
            // URL.
            String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            sb.append("[web] ").append(page != null ? org.jsoup.Jsoup.parse(page).text() : web.getLastLoadedUrl()).append(v.getId() > 0 ? "  #" + entry(v.getId()) : "").append('\n');
            return;
        }
        // A view with text, or an input with an id, prints its text; an empty input still shows up
        // by its id.
        if (t != null && t.length() > 0 || v instanceof EditText && id != null) {
            sb.append(v instanceof EditText ? "[input] " : id != null ? "[tap] " : "").append(t == null ? "" : t)
                    .append(id == null ? "" : "  #" + id).append('\n');
        } else if ((v.isClickable() || v.getParent() instanceof android.widget.AdapterView) && !labelled(v)) {
            // a tappable view or list cell with no text: named by its place on the screen (and by its id)
            sb.append("[tap]   @").append(unlabeled.size()).append(id == null ? "" : "  #" + id).append('\n');
            // The view's place in unlabeled is its @N key for find and tap.
            unlabeled.add(v);
        } else if (id != null) {
            sb.append("[tap]   #").append(id).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb);
        }
    }

    /** The texts that the view and those in it show, one after another. */
    private static String texts(View v) {
        // A view that is not VISIBLE is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** Whether a view shows a text of its own on the screen, to be tapped by. */
    private static boolean labelled(View v) {
        // A TextView decides by its own text alone; a group is labelled only by a child that is on
        // the screen.
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (onScreen(((ViewGroup) v).getChildAt(i)) && labelled(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private String entry(int id) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
            // id with no resource name, and null is returned instead.
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
