/*
 * Drives the LiuxueActivity screens through AppDriver. It checks that the list pages ten items and
 * then one more before it toasts that there are no more, that the call row starts an ACTION_CALL
 * intent, and that a row opens its details and then the apply form. It also checks that the form
 * refuses a guest, an empty name and a malformed e-mail address, and returns to the list once it
 * submits. The last test checks only that the listening screen shows its title string.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.eldelio.activity.ListenFrenchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AbroadTest {
    @Test
    public void listPagesOpensADetailAndCalls() {
        AppDriver d = new AppDriver();
        d.launch();
        d.start(LiuxueActivity.class, null);
        LiuxueActivity a = (LiuxueActivity) d.activity();
        ListView list = (ListView) a.findViewById(R.id.lv);
        // Minus 2 for XListView's header and footer, which ListView counts as rows.
        assertEquals(10, list.getCount() - 2);
        a.onLoadMore();
        // The next page arrives over HTTP from Backend, so the looper must run until the answer is
        // in before the count is read.
        d.settle();
        assertEquals(11, list.getCount() - 2);
        a.onLoadMore();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        // performClick directly and not tap, so no settle runs: settle's frame would take the call
        // intent off the started-activity queue and treat it as another app.
        d.find("tv_call").performClick();
        Intent call = shadowOf(d.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
        TikuTest.screen(d);
        d.tap("留学签证准备");
        assertTrue(d.screen(), d.activity() instanceof LiuXueDetailsActivity && d.screen().contains("留学签证准备"));
        d.tap("tv_apply");
        assertTrue(d.activity() instanceof ApplyActivity);
    }

    @Test
    public void applyChecksItsFields() {
        AppDriver d = new AppDriver();
        d.launch();
        d.start(ApplyActivity.class, null);
        d.tap("tv_commit");
        assertEquals("请先登录吧!", ShadowToast.getTextOfLatestToast());

        d = TikuTest.loggedIn();
        d.start(LiuxueActivity.class, null);
        d.tap("tv_apply");
        d.tap("tv_commit");
        assertEquals("姓名不能为空哎！", ShadowToast.getTextOfLatestToast());
        d.type("et_name", "Marie");
        d.type("et_phone", "13800000001");
        d.type("et_content", "申请硕士");
        // A text with nothing after the at sign must be refused before the form is submitted.
        d.type("et_address", "marie@");
        d.tap("tv_commit");
        assertEquals("邮箱地址不对！", ShadowToast.getTextOfLatestToast());
        d.type("et_address", "marie@mail.example");
        d.tap("tv_commit");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful submit the apply screen finishes, and the driver pops it back to the
        // list.
        assertTrue(d.activity() instanceof LiuxueActivity);
    }

    @Test
    public void listeningLandingPageShowsItsLayout() {
        AppDriver d = new AppDriver();
        d.start(ListenFrenchActivity.class, null);
        assertTrue(d.screen(), d.screen().contains(d.app.getString(R.string.tingli)));
    }
}
