/*
 * Tests the reading tab's two culture event lists, whose events open in different pager activities
 * and show status, place and dates. It also tests the list's retry after a failed load, and that a
 * pull refreshes the first page instead of appending while load-more reports the last page. Each
 * test starts from Reading.home(false) and scrolls vgv so the culture entries can be tapped.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eldelio.AppDriver;
import org.eldelio.activity.CultureActivity;
import org.eldelio.activity.CultureViewPager;
import org.eldelio.activity.FayuwenhuaViewPager;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CultureTest {
    @Test
    public void aFrenchCultureEventOpensWithItsStatusPlaceAndDates() {
        AppDriver d = Reading.home(false);
        // The culture entries are below the fold of vgv, so it is scrolled before tapping.
        d.scroll("vgv", false);
        d.tap("法国文化");
        assertTrue(d.activity() instanceof CultureActivity);
        d.tap("news_pic");
        assertTrue(d.activity() instanceof CultureViewPager);
        String s = d.screen();
        // The event has ended, so the status label, the city and the start-to-end date range are
        // all expected on the detail page.
        assertTrue(s, s.contains("活动已结束") && s.contains("上海") && s.contains("2024-05-01至2024-05-31"));
    }

    @Test
    public void aFrenchLanguageEventOpensFromItsOwnList() {
        AppDriver d = Reading.home(false);
        d.scroll("vgv", false);
        d.tap("法语文化");
        d.tap("news_pic");
        // The French-language list opens its events in its own pager activity, not the one the
        // culture list uses.
        assertTrue(d.activity() instanceof FayuwenhuaViewPager);
        String s = d.screen();
        assertTrue(s, s.contains("活动已结束") && s.contains("法语国家日"));
    }

    @Test
    public void aFailedListOffersARetryAndThePullReloadsTheFirstPage() throws Exception {
        AppDriver d = Reading.home(false);
        d.scroll("vgv", false);
        Backend.stop();
        d.tap("法国文化");
        assertTrue(d.screen(), d.find("btn_refresh").isShown());
        Backend.start(0);
        d.tap("btn_refresh");
        CultureActivity a = (CultureActivity) d.activity();
        android.widget.ListAdapter rows = ((android.widget.ListView) a.findViewById(android.R.id.list)).getAdapter();
        // The row count before the pull; onRefresh must reload page one and replace the rows, so
        // the count stays the same instead of doubling.
        int n = rows.getCount();
        a.onRefresh();
        d.settle();
        assertEquals(n, rows.getCount());
        // The data fits one page, so loading more only reports, through Reading.toast(), that this
        // is already the last page.
        a.onLoadMore();
        d.settle();
        assertEquals("已经是最后一页", Reading.toast());
    }
}
