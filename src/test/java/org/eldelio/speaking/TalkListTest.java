/*
 * Covers the speaking tab's topic list through its TalkListFragment, calling onLoadMore and
 * onRefresh directly in place of gestures. titles joins the descriptions of the adapter's Entity
 * items so whole pages compare as one string. The tests check paging, the last-page and up-to-date
 * toasts, the retry button after a failed load, and that failed or out-of-order loads leave later
 * paging right.
 */
package org.eldelio.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.R;
import org.eldelio.activity.Record2Activity;
import org.eldelio.backend.Backend;
import org.eldelio.fragments.TalkListFragment;
import org.eldelio.model.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TalkListTest {
    static TalkListFragment tab(AppDriver d) {
        d.tap("说法语");
        // The fragment is looked up after the tab tap; if none is found, the error carries the
        // screen text.
        for (Fragment f : ((FragmentActivity) d.activity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof TalkListFragment) return (TalkListFragment) f;
        }
        throw new AssertionError(d.screen());
    }

    static String titles(AppDriver d) {
        AdapterView<?> list = (AdapterView<?>) d.activity().findViewById(android.R.id.list);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only Entity items count, so any other item the adapter returns is left out of the
            // string.
            if (list.getItemAtPosition(i) instanceof Entity) t.add(((Entity) list.getItemAtPosition(i)).getDescription());
        }
        return t.toString();
    }

    @Test
    public void topicsPageAndATapOpensTheRecordingScreen() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        TalkListFragment f = tab(d);
        String s = d.screen();
        assertTrue(s, s.contains("Se présenter") && s.contains("已有 1 人录音"));
        assertEquals("[Se présenter, Au café, La météo, À la gare, Au marché, Ma famille, Le week-end, Au restaurant, Les loisirs, En voyage]", titles(d));
        // The first page holds ten topics and one load more appends the last two. The next load
        // more shows "已经是最后一页", and a refresh on unchanged data shows "已经是最新内容...".
        f.onLoadMore();
        d.settle();
        assertTrue(titles(d), titles(d).endsWith("En voyage, Au travail, Mon quartier]"));
        f.onLoadMore();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        f.onRefresh();
        d.settle();
        assertEquals("已经是最新内容...", ShadowToast.getTextOfLatestToast());

        Steps.row(d, "Au café");
        assertTrue(d.activity() instanceof Record2Activity);
        s = d.screen();
        assertTrue(s, s.contains("Au café") && s.contains("Un café et un croissant, s'il vous plaît."));
        assertEquals("Marie 4秒 0 0;", Speak.recordings(d));
    }

    @Test
    public void aFailedListOffersARetry() throws Exception {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Backend.stop();
        tab(d);
        assertEquals(d.app.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        Backend.start(0);
        d.tap("btn_refresh");
        assertTrue(d.screen(), d.screen().contains("Se présenter"));
    }

    @Test
    public void aLoadMoreBeforeAnyPageHasLoadedDoesNotCrash() throws Exception {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Backend.stop();
        TalkListFragment f = tab(d);
        Backend.start(0);
        // onLoadMore runs before any page has loaded, after the failed first load. Nothing may
        // throw, and the retry then fills the list.
        f.onLoadMore();
        d.tap("btn_refresh");
        assertTrue(d.screen(), d.screen().contains("Se présenter"));
    }

    @Test
    public void aFailedRefreshLeavesLoadMoreOnTheNextPage() throws Exception {
        AppDriver d = new AppDriver();
        Steps.start(d);
        TalkListFragment f = tab(d);
        Backend.stop();
        // The refresh fails while the server is down. The load more that follows must still fetch
        // page two, so the failed refresh must leave the page position as it was.
        f.onRefresh();
        d.settle();
        Backend.start(0);
        f.onLoadMore();
        d.settle();
        assertTrue(titles(d), titles(d).endsWith("En voyage, Au travail, Mon quartier]"));
    }

    @Test
    public void aTopicAddedBeforeALoadMoreGoesOnTopAtTheNextRefresh() throws Exception {
        AppDriver d = new AppDriver();
        Steps.start(d);
        TalkListFragment f = tab(d);
        // The server gains a newest topic: the backend restarts on a seed with it first in the list.
        Steps.restartBackendOn(Steps.seed().replace("\"speaking\": [", "\"speaking\": [\n {\"id\": \"13\", \"title\": \"Au musée\", "
                + "\"content\": \"Le musée ouvre à neuf heures.\", \"date\": \"2024-05-02\", \"mini_length\": \"2\"},"));
        // The new topic is spliced in at the head of the seed's "speaking" array, so it comes
        // first on the server. The load more run afterwards still ends with Au travail and Mon
        // quartier, and the refresh then puts Au musée on top.
        f.onLoadMore();
        d.settle();
        f.onRefresh();
        d.settle();
        assertTrue(titles(d), titles(d).startsWith("[Au musée, Se présenter,") && titles(d).endsWith("Au travail, Mon quartier]"));
    }
}
