package org.eldelio.listening;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabWidget;

import java.time.Duration;

import org.eldelio.AppDriver;
import org.eldelio.activity.MainActivity;

/** Steps the listening tests share. */
class Listen {
    /** Opens the app from the launcher and lets the splash animation finish. */
    static void launch(AppDriver d) {
        d.launch();
        for (int i = 0; i < 5 && !(d.activity() instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            d.settle();
        }
    }

    /** Logs in through the login screen, from the main screen's title bar. */
    static void login(AppDriver d) {
        d.tap("login_icon");
        d.type("et_email_login", "13800000001");
        d.type("et_password_login", "secret1");
        d.tap("登录");
    }

    /** Taps the fourth tab (the home grid has a cell of the same name). */
    static void tab(AppDriver d) {
        ((TabWidget) d.activity().findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        d.settle();
    }

    /** From the main screen: the listening tab, a category, a book. */
    static void openBook(AppDriver d, String category, String book) {
        tab(d);
        d.tap(category);
        d.tap(book);
    }
}
