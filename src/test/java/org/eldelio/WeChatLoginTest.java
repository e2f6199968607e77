/*
 * Checks the WeChat sign-in paths without a real WeChat client: the login button's not-installed
 * toast, a cancelled response delivered to WXEntryActivity, signing in with an unbound social
 * account, the back-key confirmation on WXLogin_Activity, and binding to an existing account after
 * one failed password. Login state is read back from the "lcf_User" preferences, the same store
 * the screens write, and AppDriver's activity stack shows whether the flow closed its screens.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.eldelio.activity.BindActivity;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.MainActivity;
import org.eldelio.activity.WXLogin_Activity;
import org.eldelio.wxapi.WXEntryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private final AppDriver d = new AppDriver();
    private final SharedPreferences prefs = d.app.getSharedPreferences("lcf_User", Context.MODE_PRIVATE);

    /** WXLogin_Activity as WXEntryActivity opens it for a WeChat account that is not bound yet. */
    private void openWXLogin() {
        Intent i = new Intent();
        // Extras as WXEntryActivity passes them for an unbound account; "avatar" is deliberately
        // empty.
        for (String[] kv : new String[][] {{"username", "Zoé"}, {"social_id", "wx-union-7"}, {"gender", "2"}, {"avatar", ""},
                {"source", "C"}, {"province", "广东"}, {"city", "广州"}}) {
            i.putExtra(kv[0], kv[1]);
        }
        d.start(WXLogin_Activity.class, i);
    }

    @Test
    public void theLoginButtonSaysWeChatIsNotInstalled() {
        d.start(LoginActivity.class, null);
        // Robolectric has no WeChat app installed, so the button must only toast and stay on the
        // login screen.
        d.tap("wx_login");
        assertEquals("对不起您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof LoginActivity);
    }

    @Test
    public void aCancelledWeChatSignInEndsThere() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle b = new Bundle();
        // Serialises the cancelled response into a Bundle the way the SDK delivers it, so the
        // entry activity reads it from its intent extras as it would from WeChat.
        resp.toBundle(b);
        d.start(WXEntryActivity.class, new Intent().putExtras(b));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After the toast the entry activity must finish itself, leaving no screen open.
        assertTrue(d.stack.isEmpty());
    }

    @Test
    public void aNewSocialAccountLogsInAndStaysLoggedInAtTheNextStart() {
        prefs.edit().putBoolean("isFirst", false).commit(); // the app has been started before
        openWXLogin();
        // Picking the unbound option before "next" logs straight in with the social profile
        // instead of going to binding.
        d.tap("radioUnBind");
        d.tap("next");
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals("Zoé", prefs.getString("nicheng", ""));
        // A second app start must keep the session: still logged in and no login-failed toast from
        // the splash's automatic login.
        Steps.start(d);
        assertTrue(d.activity() instanceof MainActivity);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertFalse("登录失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBackKeyAsksBeforeLeaving() {
        openWXLogin();
        // Back opens a confirmation; its cancel button keeps the screen, and a second back
        // followed by its exit button closes everything.
        d.back();
        assertTrue(d.screen(), d.screen().contains("如果退出将无法完成微信登录"));
        d.tap("取消");
        assertTrue(d.activity() instanceof WXLogin_Activity);
        d.back();
        d.tap("退出");
        assertTrue(d.stack.isEmpty());
    }

    @Test
    public void bindsTheSocialAccountToAnExistingOne() {
        openWXLogin();
        // With the unbind option left unselected, "next" leads to BindActivity.
        d.tap("next");
        assertTrue(d.activity() instanceof BindActivity);
        d.type("et_email_login", "marie@mail.test");
        d.type("et_password_login", "wrong1");
        d.tap("bind");
        assertEquals("邮箱或密码错误", ShadowToast.getTextOfLatestToast());
        d.type("et_password_login", "secret1");
        d.tap("bind");
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        // The successful bind stores the existing account's id "1" and closes every screen of the
        // flow.
        assertEquals("1", prefs.getString("id", ""));
        assertTrue(d.stack.isEmpty());
    }
}
