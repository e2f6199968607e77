/*
 * Drives the rendezvous (people) screen end to end under Robolectric: browsing learners by city,
 * paging, opening a profile, the photo gallery and the chat. Every test goes through people(),
 * which can log in first and then replaces the driver with the one open() returns, so later calls
 * must use the field d and not a driver captured earlier. The helpers pullUp, text and city act on
 * whatever activity d holds at that moment. Server state such as recorded visits is read back over
 * HTTP to check what a tap caused.
 */
package org.eldelio.chat;

import static org.eldelio.chat.ConversationListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.eldelio.AppDriver;
import org.eldelio.GalleryActivity;
import org.eldelio.R;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.activity.RendezvousActivity;
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * Replaced inside people(), so each test works on the driver that open() returned after the
     * optional login.
     */
    private AppDriver d = new AppDriver();

    /**
     * A null id skips the login and opens the screen as a guest; tel and pwd are then unused.
     */
    private void people(String id, String tel, String pwd) {
        if (id != null) login(d, id, tel, pwd);
        d = open();
        d.tap(d.app.getString(R.string.rendezvous));
        assertTrue(d.activity() instanceof RendezvousActivity);
    }

    /**
     * Sends one upward swipe: a down at y=700, six moves from 600 to 100 in steps of 100, then an
     * up at 100, all with the same event time. That is enough travel to trigger the list's
     * load-more footer.
     */
    private void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int y = 600; y >= 100; y -= 100) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        d.settle();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /** Opens the city menu and picks a city in it. */
    private void city(String name) {
        // The tap opens a PopupWindow, and the grid of cities is looked up inside it rather than
        // in the activity.
        d.tap("tv_location");
        PopupWindow pop = shadowOf(d.app).getLatestPopupWindow();
        GridView cities = (GridView) pop.getContentView().findViewById(R.id.gv_citys);
        // Clicks every item equal to name, with no break, so a duplicated city would be clicked
        // twice. The row view is built from the adapter because the popup grid may have no
        // laid-out children to click.
        for (int i = 0; i < cities.getCount(); i++) {
            if (name.equals(cities.getAdapter().getItem(i))) cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
        }
        d.settle();
    }

    @Test
    public void theLearnersOfACityPageAndATapRecordsTheVisitAndOpensTheProfile() throws Exception {
        people("1", "13800000001", "secret1");
        // User 1's default list shows Paul and not Léa; the Beijing list checked below is the
        // reverse, which proves the city choice filtered the list.
        assertTrue(d.screen(), d.screen().contains("Paul") && !d.screen().contains("Léa"));
        pullUp(d.find("mPullRefreshView"));
        // With one page of results the first pull already hits the end and shows the "no more
        // records" toast.
        assertEquals("没有更多记录！", ShadowToast.getTextOfLatestToast());
        city("北京");
        assertTrue(d.screen(), d.screen().contains("北京") && d.screen().contains("Léa") && !d.screen().contains("Paul"));
        d.tap("Léa");
        assertTrue(d.activity() instanceof RendezvousPersonInfoActivity);
        assertEquals("3", d.activity().getIntent().getStringExtra("user_id"));
        // Reads the whole response as one token, because \A only matches at the start of input,
        // and checks that user 1's visit to user 3 was stored on page 1.
        try (InputStream in = new URL("http://app.example/ami/avisits?user_id=3&page=1").openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"user_id\":\"1\""));
        }
    }

    @Test
    public void aFailedPullUpEndsTheFooterSoTheNextPullLoads() throws Exception {
        people("1", "13800000001", "secret1");
        // The first pull fails while the backend is down. The reset clears its toast, so the final
        // assertion can only see the second pull's message, which shows the footer was released
        // after the failure.
        Backend.stop();
        pullUp(d.find("mPullRefreshView"));
        Backend.start(0);
        ShadowToast.reset();
        pullUp(d.find("mPullRefreshView"));
        assertEquals("没有更多记录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorWhoIsNotLoggedInIsAskedToLogIn() {
        // Guests can still see the list, but tapping a learner only gives the login toast and
        // stays on the list.
        people(null, null, null);
        d.tap("Paul");
        assertEquals("请登录法语角后查看更多", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof RendezvousActivity);
    }

    @Test
    public void aProfileShowsInfoLevelsAndPhotosAndOpensTheChat() {
        people("2", "13800000002", "secret2");
        d.tap("Marie");
        // The seven fields are joined with "|" so one assertion reports all of them: hobby, intro,
        // blood type/sign/city, then the spoken, listening, reading and writing levels.
        assertEquals("lecture|J'apprends le français.|A型/金牛座/上海|一般|熟练|熟练|一般",
                text("hobby_tv") + "|" + text("intro_tv") + "|" + text("tv_intro_detail") + "|" + text("oral_tv") + "|"
                        + text("listen_tv") + "|" + text("read_tv") + "|" + text("write_tv"));
        LinearLayout photos = (LinearLayout) d.find("pictures_ll");
        assertEquals(2, photos.getChildCount());
        // The child at index 1 is the second of the two photos, so the gallery must open at
        // position 1 with the whole list of two URLs.
        photos.getChildAt(1).performClick();
        d.settle();
        assertTrue(d.activity() instanceof GalleryActivity);
        assertEquals(1, d.activity().getIntent().getIntExtra("url_position", 0));
        assertEquals(2, ((List<?>) d.activity().getIntent().getSerializableExtra("list_url")).size());
        d.back();
        // The chat button sits below the fold, so the scroll view is moved before the button is
        // tapped.
        d.scroll("scroll_view", false);
        d.tap("和她聊天");
        assertTrue(d.activity() instanceof ChattingActivity);
        // The chat opens with the profile owner's id, here user 1, as tuid.
        assertEquals("1", d.activity().getIntent().getStringExtra("tuid"));
        assertTrue(d.screen().contains("Marie"));
    }

    @Test
    public void noChatWithOneselfNorWithSomeoneWithoutAChatName() {
        people("1", "13800000001", "secret1");
        d.tap("Marie");
        // User 1 viewing their own profile gets no chat button at all.
        assertFalse(d.find("btn_tochat").isShown());
        d.back();
        city("北京");
        d.tap("Léa");
        d.scroll("scroll_view", false);
        d.tap("和她聊天");
        // Léa has a button but cannot be chatted with; the test expects the "user is not online"
        // toast and no navigation away from the profile.
        assertEquals("该用户未上线，暂不能与其聊天", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof RendezvousPersonInfoActivity);
    }
}
