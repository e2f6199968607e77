/*
 * Covers the VIP side of My Account: the status shown before and after the backend marks Marie
 * VIP, a retry after a failed status request, a failed payment for both plans, and the promo
 * page's login request for a guest.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.MyAccountActivity;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.activity.VipActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver d = new AppDriver();

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private void openMyAccount() {
        // The path to My Account: log in, open the "我" tab, then tap `zh`.
        Steps.loginMarie(d);
        d.tap("我");
        d.tap("zh");
        assertTrue(d.activity() instanceof MyAccountActivity);
    }

    @Test
    public void myAccountShowsTheVipStatusAndReturnsFromTheProfile() {
        openMyAccount();
        assertEquals("法语角 VIP 升级", text("tovip"));
        assertEquals(View.GONE, d.find("vipflag").getVisibility());
        Backend.markVip("1");
        // After the tap on `xunhuan`, the screen shows the status just set on the backend.
        d.tap("xunhuan");
        assertEquals("法语角 VIP 续费", text("tovip"));
        assertEquals(View.VISIBLE, d.find("vipflag").getVisibility());
        // The remaining time is one or more digits followed by 天.
        assertTrue(text("remaintime").matches("\\d+天"));
        d.tap("headimg");
        assertTrue(d.activity() instanceof userInfosetActivity);
        d.back();
        assertTrue(d.activity() instanceof MyAccountActivity);
    }

    @Test
    public void aFailedStatusRequestOffersARetry() throws Exception {
        Steps.loginMarie(d);
        d.tap("我");
        // The backend stops between the tab and the account screen, so only the status request
        // fails and `tovip` offers the retry.
        Backend.stop();
        d.tap("zh");
        assertEquals("点击重试", text("tovip"));
        Backend.start(0);
        // With the backend back, the retry tap reloads the status.
        d.tap("tovip");
        assertEquals("法语角 VIP 升级", text("tovip"));
    }

    @Test
    public void anUnpaidOrderIsReportedForBothPlans() {
        openMyAccount();
        d.tap("tovip");
        assertTrue(d.activity() instanceof VipActivity);
        // The default plan is 60元, and the one-year plan 120元.
        assertEquals("60元", text("total"));
        d.tap("立即支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        d.tap("一年VIP");
        assertEquals("120元", text("total"));
        // Without the reset, the first plan's failure toast would pass the second check.
        ShadowToast.reset();
        d.tap("立即支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof VipActivity);
    }

    @Test
    public void thePromoPageAsksForTheLogin() {
        Steps.start(d);
        // Opened over the app without a login.
        d.start(VIPinfoActivity.class, null);
        d.tap("tovip");
        assertEquals("请先登录法语角", ShadowToast.getTextOfLatestToast());
        d.tap("login_icon");
        assertTrue(d.activity() instanceof LoginActivity);
    }
}
