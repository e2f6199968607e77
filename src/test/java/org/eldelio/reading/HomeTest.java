/*
 * Exercises the home tab both logged out and logged in. The banner opens the ad screen, whose VIP
 * link needs a login. Each of four feature cells answers a logged-out tap with its own login toast
 * and leaves the main screen in place.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eldelio.AppDriver;
import org.eldelio.activity.AdActivity;
import org.eldelio.activity.MainActivity;
import org.eldelio.activity.VipActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void theBannerOpensTheAdAndItsVipLinkWantsALogin() {
        AppDriver d = Reading.home(false);
        d.tap("mPlayImage");
        assertTrue(d.activity() instanceof AdActivity);
        d.tap("开通法语角年度 VIP ");
        assertEquals("请先登录法语角", Reading.toast());
        // The refusal keeps the ad screen current instead of moving to another screen.
        assertTrue(d.activity() instanceof AdActivity);
    }

    @Test
    public void aLoggedInUserGoesFromTheAdToVip() {
        AppDriver d = Reading.home(true);
        d.tap("mPlayImage");
        d.tap("开通法语角年度 VIP ");
        assertTrue(d.activity() instanceof VipActivity);
    }

    @Test
    public void theGatedButtonsAndCellsWantALogin() {
        AppDriver d = Reading.home(false);
        d.tap("词典");
        assertEquals("请登录法语角后查看法语词典", Reading.toast());
        d.tap("题库");
        assertEquals("请登录法语角后查看法语题库", Reading.toast());
        d.tap("生词本");
        assertEquals("请先登录再使用生词本", Reading.toast());
        d.tap("动词变位");
        assertEquals("请登录法语角后查看法语变位", Reading.toast());
        // None of the four taps navigates, so every toast above was raised from the main screen.
        assertTrue(d.activity() instanceof MainActivity);
    }
}
