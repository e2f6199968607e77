/*
 * Shared steps for the reading tests. They start the app on the home tab, optionally log in with
 * the first test account, read the latest toast from the Robolectric shadow, and tap a cell in the
 * emoji panel.
 */
package org.eldelio.reading;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.robolectric.shadows.ShadowToast;

/** What the reading tests share: the home tab, logged in through the login screen or not. */
class Reading {
    static AppDriver home(boolean loggedIn) {
        AppDriver d = new AppDriver();
        Steps.start(d);
        // Logging in happens after the app has started, through the login screen, so later steps
        // begin from the state a real login leaves.
        if (loggedIn) login(d);
        return d;
    }

    static void login(AppDriver d) {
        Steps.login(d, "13800000001", "secret1");
    }

    static String toast() {
        // Returns the text of the most recent toast only. An assertion therefore sees the last
        // message, even if earlier toasts were shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps face i of the first page of the open emoji panel (20 is its delete cell). */
    static void face(AppDriver d, int i) {
        android.widget.GridView g = (android.widget.GridView) d.find("chart_face_gv");
        // Passes the adapter's own cell view and uses the position as the id. The grid's click
        // listener gets arguments shaped like a real tap, then settle lets the input update.
        g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
        d.settle();
    }
}
