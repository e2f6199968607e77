/*
 * Tests the settings screen reached from the "me" tab. It covers the version, the update check,
 * the about, follow and feedback screens, and a notification choice that must survive a restart
 * through the prefs. Logout clears the stored password and session and signs out of chat, and a
 * password change checks its fields and then forces a new login. Changing the password as a guest
 * is refused.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.hyphenate.chat.EMClient;

import org.eldelio.activity.AboutActivity;
import org.eldelio.activity.FeedBackActivity;
import org.eldelio.activity.GuanzhuActivity;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.MainActivity;
import org.eldelio.activity.MessageAlertActivity;
import org.eldelio.activity.SettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final AppDriver d = new AppDriver();
    /**
     * Reads the same prefs that the app writes for this driver, so the values the app saves can be
     * checked directly.
     */
    private final SharedPreferences prefs = Steps.prefs(d);

    private void openSettings() {
        Steps.loginMarie(d);
        d.tap("我");
        d.tap("设置");
        assertTrue(d.activity() instanceof SettingActivity);
    }

    @Test
    public void theRowsOpenTheirScreens() {
        openSettings();
        assertTrue(d.screen().contains("1.0"));
        d.tap("检查更新");
        assertEquals(d.app.getString(R.string.notfindnewversion), ShadowToast.getTextOfLatestToast());
        d.tap("关于我们");
        assertTrue(d.activity() instanceof AboutActivity);
        assertTrue(d.screen().contains("版本 1.0"));
        // Closes the about screen by its label, which returns to the settings.
        d.tap("关闭");
        d.tap("关注法语角");
        assertTrue(d.activity() instanceof GuanzhuActivity);
        d.back();
        d.tap("意见反馈");
        assertTrue(d.activity() instanceof FeedBackActivity);
        d.tap("feedback_submit");
        // Empty feedback is refused; non-empty feedback is submitted and returns to the settings
        // screen.
        assertEquals("对不起，您还未输入任何内容！", ShadowToast.getTextOfLatestToast());
        d.type("feedback_content", "Merci pour l'application");
        d.tap("feedback_submit");
        assertEquals("反馈提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof SettingActivity);
    }

    @Test
    public void theNotificationChoiceIsKeptForTheNextStart() {
        openSettings();
        d.tap("消息提醒");
        assertTrue(d.activity() instanceof MessageAlertActivity);
        ((CompoundButton) d.find("mSliderBtn_voice")).setChecked(true);
        d.back();
        assertEquals(5, prefs.getInt("Msg_Notification", 0));
        // Resets the static to 0 so that only a reload from the prefs at the next start can set it
        // back to 5.
        MessageAlertActivity.Msg_Notification = 0;
        Steps.start(d);
        assertTrue(d.activity() instanceof MainActivity);
        assertEquals(5, MessageAlertActivity.Msg_Notification);
    }

    @Test
    public void logsOut() {
        openSettings();
        d.tap("退出登录");
        assertEquals("您已经退出登录", ShadowToast.getTextOfLatestToast());
        // Each default is the opposite of the expected value, so a missing key fails the
        // assertion.
        assertFalse(prefs.getBoolean("isLogin", true));
        assertEquals("", prefs.getString("pwd", "x"));
        assertEquals("", prefs.getString("session", "x"));
        assertNull(EMClient.getInstance().getCurrentUser());
        // The logout row disappears from the screen once the user is logged out.
        assertFalse(d.screen().contains("#tclg"));
        d.back();
        assertTrue(d.screen().contains("未登录"));
    }

    @Test
    public void changesThePasswordThenLogsInAgain() {
        openSettings();
        d.tap("修改密码");
        d.type("et_old_pw", "secret9");
        d.type("et_new_pw", "newpass1");
        d.type("et_ensure_pw", "newpass2");
        d.tap("确认修改");
        // The mismatch is reported first, even though the old password is also wrong at this
        // point.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        d.type("et_ensure_pw", "newpass1");
        d.tap("确认修改");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        d.type("et_old_pw", "secret1");
        d.tap("确认修改");
        // A successful change logs the user out to the login screen, where the new password then
        // works.
        assertTrue(d.activity() instanceof LoginActivity);
        assertFalse(prefs.getBoolean("isLogin", true));
        d.type("et_email_login", "13800000001");
        d.type("et_password_login", "newpass1");
        d.tap("登录");
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePasswordNeedsTheLogin() {
        Steps.start(d);
        d.tap("我");
        d.tap("设置");
        d.tap("修改密码");
        // Without a login, the change-password row only shows a toast.
        assertEquals("请登录法语角后进行修改密码", ShadowToast.getTextOfLatestToast());
    }
}
