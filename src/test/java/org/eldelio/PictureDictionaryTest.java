/*
 * Checks the picture-word list reached from the home screen. A VIP opens a picture with its word
 * and goes back, a logged-in non-VIP gets a toast and then the VIP page, and a guest is asked to
 * log in. Direct calls to refresh and load-more both report that nothing is new. The tests tap
 * list rows by position through a helper that performs the item click and settles.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.eldelio.activity.DictionaryfallActivity;
import org.eldelio.activity.DictionaryfallViewpager;
import org.eldelio.activity.MainActivity;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureDictionaryTest {
    static void tapRow(AppDriver d, int position) {
        // The list is the activity's android.R.id.list, and clicking it passes the adapter's own
        // id for the position.
        ListView list = (ListView) d.activity().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        d.settle();
    }

    @Test
    public void aVipOpensAPictureWithItsWord() {
        AppDriver d = DictionaryTest.loggedIn();
        Backend.markVip("2");
        d.tap("看图学词");
        assertTrue(d.activity() instanceof DictionaryfallActivity);
        // The adapter reports two items more than the three picture entries, so row positions
        // include those extra items.
        assertEquals(3, ((ListView) d.activity().findViewById(android.R.id.list)).getAdapter().getCount() - 2);
        tapRow(d, 2);
        assertTrue(d.activity() instanceof DictionaryfallViewpager);
        String s = d.screen();
        assertTrue(s, s.contains("bonjour"));
        d.tap("back");
        assertTrue(d.activity() instanceof DictionaryfallActivity);
    }

    @Test
    public void aNonVipIsSentToVip() {
        AppDriver d = DictionaryTest.loggedIn();
        d.tap("看图学词");
        tapRow(d, 1);
        assertEquals("请升级法语角 VIP 后查看相关内容", ShadowToast.getTextOfLatestToast());
        // The VIP page opens only after 2000 ms have passed, not at the moment of the toast.
        d.pass(2000);
        assertTrue(d.activity() instanceof VIPinfoActivity);
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        AppDriver guest = new AppDriver();
        guest.start(MainActivity.class, null);
        guest.tap("看图学词");
        tapRow(guest, 1);
        assertEquals("请登录法语角后查看更多内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullAndLoadMoreSayWhenThereIsNothingNew() {
        AppDriver d = DictionaryTest.loggedIn();
        d.tap("看图学词");
        DictionaryfallActivity a = (DictionaryfallActivity) d.activity();
        // Calls the handlers that a pull and a scroll to the end would trigger, settling after
        // each one before reading its toast.
        a.onRefresh();
        d.settle();
        assertEquals("已经是最新内容...", ShadowToast.getTextOfLatestToast());
        a.onLoadMore();
        d.settle();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
    }
}
