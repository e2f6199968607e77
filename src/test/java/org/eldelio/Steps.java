package org.eldelio;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.activity.MainActivity;
import org.eldelio.views.SubActionButton;
import org.robolectric.shadows.ShadowDialog;

/** Steps the tests share: the app opened from its launcher, its login screen, list rows, a detail's footer menu, dialogs. */
public final class Steps {
    public static SharedPreferences prefs(AppDriver d) {
        return d.app.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
    }

    /** Opens the app from its launcher; the splash screen hands on to the tabs. */
    public static void start(AppDriver d) {
        d.launch();
        for (int i = 0; i < 5 && !(d.activity() instanceof MainActivity); i++) d.pass(1000);
    }

    /** Logs in through the login screen, from the current screen's login icon. */
    public static void login(AppDriver d, String phone, String password) {
        d.tap("login_icon");
        d.type("et_email_login", phone);
        d.type("et_password_login", password);
        d.tap("登录");
    }

    /** A photo on the computer's disk, for the phone's camera or gallery to give (AppDriver.picture). */
    public static String photo() throws java.io.IOException {
        java.io.File f = java.io.File.createTempFile("photo", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** The backend stand-in's seed data (stubs/server/seed.json), as text. */
    public static String seed() throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/seed.json")), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The server's data changes: the backend restarts on this seed text in place of its seed file. */
    public static void restartBackendOn(String seed) throws Exception {
        java.io.File f = java.io.File.createTempFile("seed", ".json");
        java.nio.file.Files.write(f.toPath(), seed.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.setProperty("backend.seed", f.getPath());
        try {
            org.eldelio.backend.Backend.start(0);
        } finally {
            System.clearProperty("backend.seed");
            f.delete();
        }
    }

    /** Starts the app and logs in as Marie (id 1 of the seed); ends on the tabs. */
    public static void loginMarie(AppDriver d) {
        start(d);
        login(d, "13800000001", "secret1");
    }

    /** Taps tab i of the tabs (by its indicator: the home grid has cells of the same names). */
    public static void tab(AppDriver d, int i) {
        ((TabWidget) d.activity().findViewById(android.R.id.tabs)).getChildTabViewAt(i).performClick();
        d.settle();
    }

    /** Taps the home grid's cell whose item is the given key, as the home screen's own listener reads it. */
    public static void cell(AppDriver d, String key) {
        AdapterView<?> grid = (AdapterView<?>) d.find("vgv");
        for (int i = 0; i < grid.getCount(); i++) {
            if (key.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
                d.settle();
                return;
            }
        }
        throw new AssertionError("no cell " + key);
    }

    /** Taps the list row that shows the text. */
    public static void row(AppDriver d, String text) {
        View v = d.find(text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        d.settle();
    }

    /** On a detail pager: the MENU key shows the footer icon, a tap on it fans out the menu; taps item i (0 like, 1 share, 2 comments, 3 reply). */
    public static void footer(AppDriver d, int i) {
        if (!d.find("quick_return_footer_iv").isShown()) {
            d.key(KeyEvent.KEYCODE_MENU);
        }
        if (footerItems(d).isEmpty()) d.tap("quick_return_footer_iv");
        footerItems(d).get(i).performClick();
        d.settle();
    }

    private static List<View> footerItems(AppDriver d) {
        List<View> items = new ArrayList<>();
        ViewGroup root = (ViewGroup) d.activity().findViewById(android.R.id.content);
        for (int k = 0; k < root.getChildCount(); k++) {
            if (root.getChildAt(k) instanceof SubActionButton) items.add(((ViewGroup) root.getChildAt(k)).getChildAt(0));
        }
        return items;
    }

    /** The title of the latest SweetAlert dialog, after tapping its confirm (true) or cancel (false) button, or none (null). */
    public static String sweet(AppDriver d, Boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
        if (confirm != null) {
            dialog.findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
            d.settle();
        }
        return title;
    }
}
