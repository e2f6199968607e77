/*
 * Tests the registration form opened from the login screen. An email sign-up leads to login; rule
 * violations and a taken email are refused, and the taken email clears the field. A password
 * changed after its confirmation is caught at submit. Phone sign-up checks the SMS code, its
 * 60-second countdown and a wrong code, and the agreement and hint screens show their texts.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.eldelio.activity.AgreementActivity;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.MainActivity;
import org.eldelio.activity.RegisterActivity;
import org.eldelio.activity.TopRightDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void openRegister() {
        Steps.start(d);
        d.tap("login_icon");
        d.tap("注册");
        assertTrue(d.activity() instanceof RegisterActivity);
    }

    private void fill(String login, String pwd, String again, String nickname) {
        // The first field takes either an email or a phone number, depending on the mode.
        d.type("phoneMyAccountRegisterEmail", login);
        d.type("phoneMyAccountRegisterPwd", pwd);
        d.type("phoneMyAccountRegisterPwdAgain", again);
        d.type("phoneMyAccountRegisterNC", nickname);
        d.tap("phoneMyAccountRegister");
    }

    @Test
    public void registersByEmailThenLogsIn() {
        fill("jean@mail.fr", "abc123", "abc123", "Jean");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof LoginActivity);
        d.type("et_email_login", "jean@mail.fr");
        d.type("et_password_login", "abc123");
        d.tap("登录");
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof MainActivity);
    }

    @Test
    public void theFieldRulesAndATakenEmailAreRefused() {
        // A confirmation that differs from the password and a nickname containing an underscore
        // both get the same generic refusal.
        fill("jean@mail.fr", "abc123", "abc124", "Jean");
        assertEquals("请按要求注册", ShadowToast.getTextOfLatestToast());
        fill("jean@mail.fr", "abc123", "abc123", "Jean_");
        assertEquals("请按要求注册", ShadowToast.getTextOfLatestToast());
        fill("jean@mail.fr", "abc123", "abc123", "Jean");
        // A valid registration lands on the login screen, and tapping register there returns to
        // the form so the same email can be tried again.
        d.tap("注册");
        fill("jean@mail.fr", "abc123", "abc123", "Jeanne");
        assertEquals("该邮箱已被注册", ShadowToast.getTextOfLatestToast());
        // A taken email also empties the email field.
        assertEquals("", ((TextView) d.find("phoneMyAccountRegisterEmail")).getText().toString());
    }

    @Test
    public void aPasswordChangedAfterItsConfirmationIsRefused() {
        d.type("phoneMyAccountRegisterEmail", "jean@mail.fr");
        d.type("phoneMyAccountRegisterPwd", "abc123");
        d.type("phoneMyAccountRegisterPwdAgain", "abc123");
        // The password is changed after the confirmation has been typed, so a match must be
        // checked at submit, not while typing.
        d.type("phoneMyAccountRegisterPwd", "abc124");
        d.type("phoneMyAccountRegisterNC", "Jean");
        d.tap("phoneMyAccountRegister");
        assertEquals("请按要求注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersByPhoneWithTheSmsCodeAndItsCountdown() {
        d.tap("手机注册");
        d.type("phoneMyAccountRegisterEmail", "13900000009");
        d.tap("tv_sendCheckCode");
        TextView send = (TextView) d.find("tv_sendCheckCode");
        assertFalse(send.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Passing 61 s outlasts the countdown, after which the send button is enabled again and
        // asks for a new code.
        d.pass(61000);
        assertTrue(send.isEnabled());
        assertEquals("重新获取验证码", send.getText().toString());
        // The sent SMS shows up in the screen dump, and the regex captures its code digits.
        java.util.regex.Matcher sms = java.util.regex.Pattern.compile("\\(sms to 13900000009\\) 验证码 (\\d+)").matcher(d.screen());
        assertTrue(sms.find());
        String code = sms.group(1);
        // In phone mode the second field takes the code, so it gets a wrong one: 999999, or 111111
        // when the real code happens to be 999999.
        fill("13900000009", code.equals("999999") ? "111111" : "999999", "abc123", "Pierre");
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        // Phone mode is chosen again before retrying with the real code.
        d.tap("手机注册");
        fill("13900000009", code, "abc123", "Pierre");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheAgreementAndTheHint() {
        d.tap("tv_agree");
        assertTrue(d.activity() instanceof AgreementActivity);
        WebView web = (WebView) d.find("wv_agreement");
        // Checks the text that was loaded into the agreement WebView, since web content is not in
        // the screen dump.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("隐私政策"));
        d.back();
        d.tap("注册须知");
        // The hint is its own activity, and it states the password rule of 6 to 16 letters and
        // digits.
        assertTrue(d.activity() instanceof TopRightDialog);
        assertTrue(d.screen().contains("密码为6到16位字母和数字的组合"));
    }
}
