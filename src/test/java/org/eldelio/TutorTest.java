/*
 * Checks that a tutor's contact details show only for a logged-in user and a certified tutor. It
 * also covers the teach-French dialog and the strategy page; a guest sees only the login request.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.eldelio.activity.TutorActivity;
import org.eldelio.activity.TutorStrategyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorTest {
    @Test
    public void detailsShowOnlyForALoggedInUserAndACertifiedTutor() {
        AppDriver d = TikuTest.loggedIn();
        // The entry is tapped by its text from `R.string.f2tutor`, so the test follows the app's
        // own label.
        d.tap(d.app.getString(R.string.f2tutor));
        assertTrue(d.screen(), d.activity() instanceof TutorActivity);
        // Lets the tutor list lay out its rows before a name is tapped.
        TikuTest.screen(d);
        d.tap("Claire");
        assertEquals(View.VISIBLE, d.find("ll_baseInfo").getVisibility());
        assertTrue(d.screen(), d.screen().contains("13900000001"));
        assertEquals("复旦大学", ((android.widget.TextView) d.find("tv_university")).getText().toString());
        d.back();
        // 王老师 is not certified, so the base info stays hidden and the notice shows.
        d.tap("王老师");
        assertEquals(View.GONE, d.find("ll_baseInfo").getVisibility());
        assertTrue(d.screen(), d.screen().contains("信息已通过审核，但尚未认证！"));
        d.back();

        d.tap("btn_iteachfayu");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Dismissed, so the next tap reaches the activity.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        d.tap("btn_gonglue");
        assertTrue(d.activity() instanceof TutorStrategyActivity);
        assertTrue(d.screen(), d.screen().contains("认证攻略"));
    }

    @Test
    public void aGuestSeesNoDetails() {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap(d.app.getString(R.string.f2tutor));
        TikuTest.screen(d);
        // Without a login, Claire's details stay hidden even though she shows them to a logged-in
        // user.
        d.tap("Claire");
        assertEquals(View.GONE, d.find("ll_baseInfo").getVisibility());
        assertTrue(d.screen(), d.screen().contains("请登录法语角后查看相关信息!"));
    }
}
