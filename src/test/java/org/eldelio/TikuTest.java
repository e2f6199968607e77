/*
 * Tests for the question list: paging, refresh, the three filter tabs with their empty state, the
 * ranking, and recovery when the first load fails. `loggedIn` and `screen` are also used by other
 * test classes.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.activity.TikuActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TikuTest {
    /** Marie (id 1) logged in through the login screen, on the tabs. */
    static AppDriver loggedIn() {
        AppDriver d = new AppDriver();
        Steps.loginMarie(d);
        return d;
    }

    /** Lets a frame pass, so that lists filled by an answer lay out their rows. */
    static String screen(AppDriver d) {
        // Advances the main looper's clock by 100 ms, which runs the layout posted after a list
        // was filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return d.screen();
    }

    @Test
    public void listsPageAndShowTheEmptyState() {
        AppDriver d = loggedIn();
        d.tap("tiku");
        TikuActivity a = (TikuActivity) d.activity();
        ListView list = (ListView) a.findViewById(android.R.id.list);
        // Each `screen(d)` call lets another 100 ms pass.
        assertTrue(screen(d), screen(d).contains("#1") && screen(d).contains("0 人已回答"));
        // `getCount` includes two rows that aren't questions, so 2 is subtracted. The first page
        // holds 10.
        assertEquals(10, list.getCount() - 2);
        // `onLoadMore` is called directly instead of by scrolling. The second page adds 1, making
        // 11, and a third call finds no more and toasts.
        a.onLoadMore();
        d.settle();
        assertEquals(11, list.getCount() - 2);
        a.onLoadMore();
        d.settle();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        // Refresh goes back to the first page: 10.
        a.onRefresh();
        d.settle();
        assertEquals(10, list.getCount() - 2);

        // A fresh user has no answered and no wrong questions, so both filters show the empty
        // view. Back on not-answered, the empty view hides and 10 rows return.
        d.tap("tv_answered");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(0, list.getCount() - 2);
        d.tap("tv_wrong");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data).getVisibility());
        d.tap("tv_not_answer");
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(10, list.getCount() - 2);
    }

    @Test
    public void rankingOpensTheRankedUser() {
        AppDriver d = loggedIn();
        d.tap("tiku");
        d.tap("tv_paihang_date");
        ListView ranks = (ListView) d.activity().findViewById(R.id.listtwo);
        // No 2 is subtracted here: the ranking list's count is its three users.
        assertEquals(3, ranks.getCount());
        assertTrue(screen(d), screen(d).contains("Paul"));
        d.tap("Paul");
        assertTrue(screen(d), d.activity() instanceof RendezvousPersonInfoActivity);
        assertEquals("2", d.activity().getIntent().getStringExtra("user_id"));
    }

    @Test
    public void aTabCanBeOpenedAfterTheFirstLoadFailed() throws Exception {
        AppDriver d = loggedIn();
        // The backend stops before the tab opens, so the first load fails and shows `btn_refresh`.
        // After the restart, switching the filter loads normally and shows the empty state.
        Backend.stop();
        d.tap("tiku");
        assertTrue(d.screen(), d.find("btn_refresh").isShown());
        Backend.start(0);
        d.tap("tv_answered");
        assertEquals(View.VISIBLE, d.activity().findViewById(R.id.ll_no_data).getVisibility());
    }
}
