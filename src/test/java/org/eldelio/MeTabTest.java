/*
 * Checks the "me" tab for a guest and for a logged-in user. For a guest, the account row toasts,
 * settings still opens, and the avatar leads to login. For a logged-in user, the header shows the
 * name and the rows open the profile and account screens. A pull-down refresh picks up a VIP
 * change made in the backend after the tab was drawn.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.MainActivity;
import org.eldelio.activity.MyAccountActivity;
import org.eldelio.activity.SettingActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private final AppDriver d = new AppDriver();

    /**
     * Simulates a pull on the scroll view: a move at y 0, a move to y, a settle, then an up at y
     * and a settle again; every event uses x 100 and the same timestamp.
     */
    private void pull(float y) {
        View v = d.find("scroll_view");
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        d.settle();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
        d.settle();
    }

    @Test
    public void loggedOutTheRowsAskForTheLogin() {
        Steps.start(d);
        d.tap("我");
        assertTrue(d.screen().contains("未登录"));
        // The VIP flag stays hidden when no user is logged in.
        assertEquals(View.GONE, d.find("img_flag").getVisibility());
        d.tap("zh");
        assertEquals("请先登录法语角", ShadowToast.getTextOfLatestToast());
        d.tap("setting");
        assertTrue(d.activity() instanceof SettingActivity);
        d.back();
        d.tap("head_circle");
        assertTrue(d.activity() instanceof LoginActivity);
    }

    @Test
    public void loggedInTheHeaderShowsTheUserAndAPullRefreshesIt() {
        Steps.loginMarie(d);
        d.tap("我");
        assertTrue(d.screen().contains("Marie"));
        assertEquals(View.GONE, d.find("img_flag").getVisibility());
        // The backend marks user 1 as VIP after the header is drawn, so the flag appears only once
        // the pull reloads the user.
        Backend.markVip("1");
        pull(600);
        assertEquals(View.VISIBLE, d.find("img_flag").getVisibility());
        d.tap("zl");
        assertTrue(d.activity() instanceof userInfosetActivity);
        d.back();
        d.tap("zh");
        assertTrue(d.activity() instanceof MyAccountActivity);
        d.back();
        assertTrue(d.activity() instanceof MainActivity);
    }
}
