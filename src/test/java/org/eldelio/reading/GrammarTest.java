/*
 * Checks the login limit on the grammar lesson list. Logged out, a row past the sixth is refused
 * with a toast and the pager holds six pages. Logged in, that same row opens a pager with all
 * seven lessons.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.eldelio.AppDriver;
import org.eldelio.activity.YufaActivity;
import org.eldelio.activity.YufaViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {
    /**
     * Clicks a list row by its position and adapter id, because lessons are reached by index
     * rather than by visible text. It then settles so the resulting activity or toast is in place.
     */
    static void row(AppDriver d, int row) {
        ListView list = (ListView) d.activity().findViewById(android.R.id.list);
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        d.settle();
    }

    @Test
    public void aLoggedOutUserOpensTheFirstSixLessonsOnly() {
        AppDriver d = Reading.home(false);
        d.tap("法语语法");
        // Row 7 lies past the six lessons open to a logged-out user, so the tap only raises a
        // toast and the list stays current.
        row(d, 7);
        assertEquals("请登录法语角后查看更多内容", Reading.toast());
        assertTrue(d.activity() instanceof YufaActivity);
        row(d, 1);
        assertTrue(d.activity() instanceof YufaViewPager);
        assertEquals(6, ((ViewPager) d.find("myviewpager1")).getAdapter().getCount());
    }

    @Test
    public void aLoggedInUserPagesThroughEveryLesson() {
        AppDriver d = Reading.home(true);
        d.tap("法语语法");
        row(d, 7);
        assertTrue(d.activity() instanceof YufaViewPager);
        assertEquals(7, ((ViewPager) d.find("myviewpager1")).getAdapter().getCount());
        assertTrue(d.screen(), d.screen().contains("Leçon 7"));
    }
}
