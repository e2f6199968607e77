package org.eldelio.reading;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.AppDriver;
import org.eldelio.activity.MainActivity;
import org.eldelio.R;
import org.eldelio.views.SubActionButton;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the reading tests share: the home tab, and the prefs as the app's login writes them. */
class Reading {
    static AppDriver home(boolean loggedIn) {
        AppDriver d = new AppDriver();
        d.launch();
        for (int i = 0; i < 20 && !(d.activity() instanceof MainActivity); i++) d.settle();
        if (!(d.activity() instanceof MainActivity)) d.start(MainActivity.class, null);
        if (loggedIn) login(d);
        return d;
    }

    static void login(AppDriver d) {
        d.app.getSharedPreferences("lcf_User", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putString("id", "1").putString("nicheng", "Marie").putString("head", "u1.png").commit();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The title of the dialog shown last. */
    static String dialog() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString();
    }

    static void confirm(AppDriver d) {
        Dialog g = ShadowDialog.getLatestDialog();
        g.findViewById(R.id.confirm_button).performClick();
        d.settle();
    }

    /** On a detail pager: the MENU key shows the footer icon, a tap on it fans out the menu; taps item i (0 like, 1 share, 2 comments, 3 reply). */
    static void menu(AppDriver d, int i) {
        if (!d.find("quick_return_footer_iv").isShown()) {
            d.activity().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            d.settle();
        }
        if (menuItems(d).isEmpty()) d.tap("quick_return_footer_iv");
        menuItems(d).get(i).performClick();
        d.settle();
    }

    private static List<View> menuItems(AppDriver d) {
        List<View> items = new ArrayList<>();
        ViewGroup root = (ViewGroup) d.activity().findViewById(android.R.id.content);
        for (int k = 0; k < root.getChildCount(); k++) {
            if (root.getChildAt(k) instanceof SubActionButton) items.add(((ViewGroup) root.getChildAt(k)).getChildAt(0));
        }
        return items;
    }

    /** Taps face i of the first page of the open emoji panel (20 is its delete cell). */
    static void face(AppDriver d, int i) {
        android.widget.GridView g = (android.widget.GridView) d.find("chart_face_gv");
        g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
        d.settle();
    }
}
