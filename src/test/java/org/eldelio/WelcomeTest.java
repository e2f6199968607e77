/*
 * Runs the splash screen, WelcomeActivity, over preset preferences and backend states and checks
 * where it leads: recording a first install, renewing a stored login with the VIP flag, failing on
 * a stale password, offering an update, offering a network retry and refusing a blocked device id.
 * Each test arranges the "lcf_User" preferences, the Backend or Robolectric shadows before launch,
 * then reads back toasts, dialogs, the current activity and the preferences the splash wrote.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;

import org.eldelio.activity.MainActivity;
import org.eldelio.activity.WelcomeActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private final AppDriver d = new AppDriver();
    private final SharedPreferences prefs = d.app.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);

    /** Starts the app and lets the splash animations run to their end. */
    private void launch() {
        d.launch();
        // 3000 ms of simulated time covers the splash animations, so the splash has finished
        // before anything is asserted.
        d.pass(3000);
    }

    @Test
    public void theFirstStartRecordsTheInstall() {
        launch();
        // The defaults are chosen so that a missing key fails: "isUpLoad" must be written true and
        // "isLogin" must be written false.
        assertTrue(prefs.getBoolean("isUpLoad", false));
        assertFalse(prefs.getBoolean("isLogin", true));
        assertTrue(d.activity() instanceof MainActivity);
    }

    @Test
    public void theStoredLoginIsRenewedAndVipChecked() {
        // as the login screen stored them
        prefs.edit().putBoolean("isFirst", false).putBoolean("autoLogin", true).putString("id", "1")
                .putString("name", "marie@mail.test").putString("pwd", "secret1").commit();
        // Marked before launch so the login the splash renews already sees the VIP status and
        // stores "vip" as true.
        Backend.markVip("1");
        launch();
        assertTrue(d.activity() instanceof MainActivity);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals("Marie", prefs.getString("nicheng", ""));
        assertFalse(prefs.getString("session", "").isEmpty());
        assertTrue(prefs.getBoolean("vip", false));
    }

    @Test
    public void aWrongStoredPasswordFailsTheLogin() {
        // With a password the backend rejects, the automatic login must toast the failure and
        // leave "isLogin" false.
        prefs.edit().putBoolean("isFirst", false).putBoolean("autoLogin", true).putString("name", "marie@mail.test").putString("pwd", "old").commit();
        launch();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("isLogin", false));
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        // Version code 0 is below any version the backend reports, so the splash stops on the
        // update dialog instead of going on to the tabs.
        shadowOf(d.app.getPackageManager()).getInternalMutablePackageInfo(d.app.getPackageName()).versionCode = 0;
        launch();
        assertTrue(d.activity() instanceof WelcomeActivity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Declining the update leaves the splash with its update button visible, so the update can
        // be started later.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        d.settle();
        assertEquals(View.VISIBLE, d.find("btn_update_app").getVisibility());
    }

    @Test
    public void aFailingNetworkOffersARetry() throws Exception {
        Backend.stop();
        launch();
        assertEquals(d.app.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        // Restarted on port 0 before the retry, so the refresh button's second attempt succeeds
        // and hands on to the tabs.
        Backend.start(0);
        d.tap("btn_refresh");
        assertTrue(d.activity() instanceof MainActivity);
    }

    @Test
    public void theBlockedDeviceIdStaysOut() {
        TelephonyManager tm = (TelephonyManager) d.app.getSystemService(Context.TELEPHONY_SERVICE);
        // With this device id the splash must stay where it is and show the refusal toast instead
        // of opening the tabs.
        shadowOf(tm).setDeviceId("0000000000000000");
        launch();
        assertTrue(d.activity() instanceof WelcomeActivity);
        assertEquals("无权限进入", ShadowToast.getTextOfLatestToast());
    }
}
