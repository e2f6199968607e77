package org.eldelio;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** For the account tests: the app started from its launcher, logged in through its login screen. */
final class Account {
    static SharedPreferences prefs(AppDriver d) {
        return d.app.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
    }

    /** Starts the app (splash to tabs). */
    static void start(AppDriver d) {
        d.launch();
        d.pass(3000);
    }

    /** Starts the app and logs in as the seed user with this phone number; ends on the tabs. */
    static void login(AppDriver d, String phone, String password) {
        start(d);
        d.tap("login_icon");
        d.type("et_email_login", phone);
        d.type("et_password_login", password);
        d.tap("登录");
    }

    static void loginMarie(AppDriver d) {
        login(d, "13800000001", "secret1");
    }

    /** A view showing this text under root (a dialog's views are not on the screen's). */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
