/*
 * Tests the listening tab's menu: its six rows, with history last, and a category page that lists
 * only that category's books and leads on to a book's tracks. It also tests the retry button shown
 * when a category list cannot be loaded.
 */
package org.eldelio.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.R;
import org.eldelio.activity.EcouteListActivity;
import org.eldelio.activity.EcouteMenuDetailActivity;
import org.eldelio.backend.Backend;
import org.eldelio.entities.Ecoute;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListeningMenuTest {
    @Test
    public void tabShowsSixRowsAndACategoryListsItsBooks() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Steps.tab(d, 3);
        ListView rows = (ListView) d.find("ecoutelist");
        // The adapter count includes the history row, which is always item 5.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("播放记录", ((Ecoute) rows.getAdapter().getItem(5)).getCname());
        String s = d.screen();
        assertTrue(s, s.contains("Texte") && s.contains("法语教材"));
        d.tap("新闻时事");
        assertTrue(d.activity() instanceof EcouteMenuDetailActivity);
        s = d.screen();
        assertTrue(s, s.contains("法语听力 - 新闻时事") && s.contains("Journal lent"));
        // The news category must not list the textbook category's book; this proves the list is
        // filtered by category.
        assertFalse(s, s.contains("Petits textes"));
        d.tap("Journal lent");
        assertTrue(d.activity() instanceof EcouteListActivity);
        assertTrue(d.screen(), d.screen().contains("Le journal du lundi"));
    }

    @Test
    public void aFailedListOffersARetry() throws Exception {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Steps.tab(d, 3);
        Backend.stop();
        d.tap("法语教材");
        // With the backend down, the category page shows the no-internet toast and a visible
        // refresh button.
        assertEquals(d.app.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertTrue(d.find("btn_refresh").isShown());
        Backend.start(0);
        // The retry loads both books and hides the button again.
        d.tap("btn_refresh");
        String s = d.screen();
        assertTrue(s, s.contains("Petits textes") && s.contains("Lectures choisies"));
        assertFalse(d.find("btn_refresh").isShown());
    }
}
