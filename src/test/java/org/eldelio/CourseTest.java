/*
 * Follows buying a course from start to finish. It begins with an empty MyCourseActivity list and
 * the course list fragment. It then visits a detail screen whose lessons stay locked until
 * purchase, order confirmation, and payment through PayTask, whose result status the test sets. It
 * ends by checking that the lessons are unlocked. A second test checks that a guest is stopped
 * before buying.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alipay.sdk.app.PayTask;

import org.eldelio.activity.ConfirmCourseActivity;
import org.eldelio.activity.FrenchCouseDetailActivity;
import org.eldelio.activity.MyCourseActivity;
import org.eldelio.activity.OrderVerify;
import org.eldelio.backend.Backend;
import org.eldelio.fragments.FragmentPage_FrenchCourse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /** The course list fragment, which no tab hosts, shown as the screen it is. */
    static void courseList(AppDriver d) {
        FragmentActivity host = (FragmentActivity) d.start(FragmentActivity.class, null);
        // commitNow attaches the fragment synchronously, so the settle and screen read that follow
        // see its views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentPage_FrenchCourse()).commitNow();
        d.settle();
        TikuTest.screen(d);
    }

    static String title(AppDriver d) {
        return ((JZVideoPlayerStandard) d.find("videoplayer")).titleTextView.getText().toString();
    }

    /** Taps a row of the lesson list (1 = the first lesson). */
    static void lesson(AppDriver d, int row) {
        ((ListView) d.find("xl_list")).performItemClick(null, row, row);
        d.settle();
    }

    @Test
    public void aCourseIsBoughtThenItsLessonsPlay() {
        AppDriver d = TikuTest.loggedIn();
        d.tap("我");
        d.tap("mycourse");
        assertTrue(d.activity() instanceof MyCourseActivity);
        // The order list counts two rows beyond its courses, so subtracting 2 checks that no
        // course is owned yet.
        assertEquals(0, ((ListView) d.find("xl_list_myorder")).getCount() - 2);
        courseList(d);
        assertTrue(TikuTest.screen(d), TikuTest.screen(d).contains("TEF 备考"));
        d.tap("零基础法语");
        assertTrue(d.activity() instanceof FrenchCouseDetailActivity);
        // Before purchase the player shows the trial title and the buy bar is visible.
        assertEquals("试听", title(d));
        assertEquals(View.VISIBLE, d.find("lly_buy").getVisibility());
        assertEquals("¥ 199.00", ((TextView) d.find("tv_course_price")).getText().toString());
        // Lesson 1 is locked, so tapping it gives the not-bought toast instead of playing.
        lesson(d, 1);
        assertEquals("尚未购买课程", ShadowToast.getTextOfLatestToast());

        d.tap("tv_buyreadily");
        assertTrue(d.activity() instanceof ConfirmCourseActivity);
        assertTrue(d.screen(), d.screen().contains("共1个课程，应付金额："));
        d.tap("tv_sumit_order");
        assertTrue(d.activity() instanceof OrderVerify);
        assertTrue(d.screen(), d.screen().contains("应付金额：¥ 199.00"));
        // The order number is taken from the label by stripping its prefix, so the backend can
        // mark exactly that trade as paid.
        String trade = ((TextView) d.find("tv_trade_no")).getText().toString().replace("订单号：", "");
        // Sets the status the next payment returns: "6001" leads to the failure toast, while
        // "9000" with the trade marked paid leads to the success toast.
        PayTask.setResultStatus("6001");
        d.tap("btn_pay");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayTask.setResultStatus("9000");
        Backend.markPaid(trade);
        d.tap("btn_pay");
        // Reset right after the successful tap; the success toast checked next was already shown
        // by that tap.
        PayTask.setResultStatus("6001");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A successful payment returns to ConfirmCourseActivity.
        assertTrue(d.activity() instanceof ConfirmCourseActivity);

        d.start(MyCourseActivity.class, null);
        TikuTest.screen(d);
        // The owned list must hold the bought course but not the unbought TEF course.
        assertTrue(TikuTest.screen(d), !TikuTest.screen(d).contains("TEF 备考"));
        d.tap("零基础法语");
        // Once bought, the buy bar is gone and lesson 2 loads with its own title in the player.
        assertEquals(View.GONE, d.find("lly_buy").getVisibility());
        lesson(d, 2);
        assertEquals("问候", title(d));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeBuying() {
        // A fresh driver that never logs in acts as a guest.
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("我");
        d.tap("mycourse");
        assertEquals("请先登录法语角", ShadowToast.getTextOfLatestToast());
        courseList(d);
        d.tap("TEF 备考");
        d.tap("tv_buyreadily");
        // Buying as a guest shows a dialog and stays on the detail screen instead of opening the
        // confirmation.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(d.activity() instanceof FrenchCouseDetailActivity);
    }
}
