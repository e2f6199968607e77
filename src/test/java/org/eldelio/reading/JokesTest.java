/*
 * Covers the jokes list and pager. Logged out, only six jokes open, and liking and sharing are
 * refused. Logged in, all seven jokes page, and a comment built from faces and text is posted. A
 * like is asked for, confirmed and then undone. When the backend is down on first load, the list
 * shows a retry button.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.activity.HumourActivity;
import org.eldelio.activity.HumourViewpager;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JokesTest {
    /**
     * Reads the page count from the joke pager's adapter, which reflects how many jokes the
     * current login lets the pager hold.
     */
    static int pages(AppDriver d) {
        return ((ViewPager) d.find("myviewpager1")).getAdapter().getCount();
    }

    @Test
    public void aLoggedOutUserOpensTheFirstSixOnlyAndCannotLike() {
        AppDriver d = Reading.home(false);
        d.tap("法语幽默");
        ListView list = (ListView) d.activity().findViewById(android.R.id.list);
        // Position 7 is past the six jokes a logged-out user may open.
        list.performItemClick(null, 7, list.getItemIdAtPosition(7));
        d.settle();
        assertEquals("请登录法语角后查看更多内容", Reading.toast());
        assertTrue(d.activity() instanceof HumourActivity);
        d.tap("Le poisson rouge");
        assertTrue(d.activity() instanceof HumourViewpager);
        assertEquals(6, pages(d));
        assertTrue(d.screen(), d.screen().contains("Le poisson rouge"));
        // Footer item 0 is the like action and item 1 is share. Sharing fails under the test
        // runner because WeChat is not installed there.
        Steps.footer(d, 0);
        assertEquals("请登录示例站后点赞...", Reading.toast());
        Steps.footer(d, 1);
        assertEquals("对不起您还没有安装微信", Reading.toast());
    }

    @Test
    public void aJokeTakesACommentAndALikeOfItsOwnThenItsUndo() {
        AppDriver d = Reading.home(false);
        // Paul, who likes news 1: the joke with the same id is not liked yet
        Steps.login(d, "13800000002", "secret2");
        d.tap("法语幽默");
        d.tap("Le poisson rouge");
        // Logged in, the pager holds all seven jokes instead of six.
        assertEquals(7, pages(d));
        d.tap("biaoqing");
        Reading.face(d, 0);
        // Face 20 is the panel's delete cell, so it removes the face added by face 0 and leaves
        // the input empty.
        Reading.face(d, 20);
        assertEquals("", ((android.widget.EditText) d.find("et_news_text_write")).getText().toString());
        d.type("et_news_text_write", "Drôle !");
        d.tap("发送");
        assertEquals("发送成功", Reading.toast());
        // The comment list grows from one entry to two after the send.
        assertEquals(2, ((ListView) d.find("comment_list")).getAdapter().getCount());
        Steps.footer(d, 0);
        // The first dialog reports that no like exists yet, and confirming it reports success. The
        // second round reports the like as existing, and confirming it undoes the like.
        assertEquals("您还没有点赞！", Steps.sweet(d, true));
        assertEquals("操作成功", Steps.sweet(d, null));
        Steps.footer(d, 0);
        assertEquals("您已经点赞！", Steps.sweet(d, true));
        assertEquals("操作成功", Steps.sweet(d, null));
    }

    @Test
    public void theListOffersARetryWhenTheServerIsDown() throws Exception {
        AppDriver d = Reading.home(false);
        // The backend is stopped before the list opens, so the first load fails and the retry
        // button appears.
        Backend.stop();
        d.tap("法语幽默");
        assertTrue(d.screen(), d.find("btn_refresh").isShown());
        Backend.start(0);
        d.tap("btn_refresh");
        // The static list on the activity is filled by the retry with all seven jokes.
        assertEquals(7, HumourActivity.list.size());
        assertTrue(d.activity().findViewById(android.R.id.list).isShown());
    }
}
