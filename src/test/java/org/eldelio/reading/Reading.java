package org.eldelio.reading;

import android.content.Context;

import org.eldelio.AppDriver;
import org.eldelio.activity.MainActivity;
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
}
