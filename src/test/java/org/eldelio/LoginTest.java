/*
 * Tests logging in from the home icon. A success writes the session into the "lcf_User" shared
 * preferences and signs in the chat client. Empty fields, a non-phone login name and a wrong
 * password are refused without marking the user logged in, and the forgot link opens the password
 * screen. The prefs are read through the driver's own application, so they show what the app
 * wrote.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.EMClient;

import org.eldelio.activity.ForgetPwdActivity;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppDriver d = new AppDriver();
    /**
     * JUnit builds a new instance for each test, so every test gets its own driver and reads the
     * prefs of that driver's app.
     */
    private final SharedPreferences prefs = d.app.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);

    @Before
    public void openLogin() {
        Steps.start(d);
        d.tap("login_icon");
        assertTrue(d.activity() instanceof LoginActivity);
    }

    private void login(String name, String password) {
        d.type("et_email_login", name);
        d.type("et_password_login", password);
        // The login button is found by its label, not by an id.
        d.tap("登录");
    }

    @Test
    public void logsInWithThePhoneNumberAndStoresTheAnswer() {
        login("13800000001", "secret1");
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof MainActivity);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertTrue(prefs.getBoolean("autoLogin", false));
        // On success the prefs hold the id, the login name, the avatar file and a non-empty
        // session, while the chat user is a separate user name.
        assertEquals("1", prefs.getString("id", ""));
        assertEquals("13800000001", prefs.getString("name", ""));
        assertEquals("u1.png", prefs.getString("head", ""));
        assertFalse(prefs.getString("session", "").isEmpty());
        assertEquals("marie", EMClient.getInstance().getCurrentUser());
        // Once logged in, the same icon opens the profile editor, which is checked by its class
        // name.
        d.tap("login_icon");
        assertEquals("org.eldelio.activity.userInfosetActivity", d.activity().getClass().getName());
    }

    @Test
    public void theFieldsAreCheckedAndAWrongPasswordRefused() {
        // An empty password gives the not-null message, a name that is not a phone number gives
        // the login_correct message, and a wrong password gives the failure toast.
        login("13800000001", "");
        assertEquals(d.app.getString(R.string.login_not_null), ShadowToast.getTextOfLatestToast());
        login("marie", "secret1");
        assertEquals(d.app.getString(R.string.login_correct), ShadowToast.getTextOfLatestToast());
        login("13800000001", "secret2");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof LoginActivity);
        assertFalse(prefs.getBoolean("isLogin", false));
    }

    @Test
    public void forgotPasswordOpensThePasswordScreen() {
        d.tap("tv_forget_pwd");
        assertTrue(d.activity() instanceof ForgetPwdActivity);
        assertTrue(d.screen().contains("修改密码"));
    }
}
