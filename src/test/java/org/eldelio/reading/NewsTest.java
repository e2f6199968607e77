/*
 * Tests the news article pager reached from the home tab. It checks the source line, the comment
 * list growing after a send, and that a logged-out comment leads to login while an empty one is
 * refused. It also checks that loading more on the single-page news list reports the last page.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eldelio.AppDriver;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.ZixunViewpager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Opens the news list and then one article. It asserts the article pager is current so callers
     * can use its views directly.
     */
    static AppDriver article(boolean loggedIn) {
        AppDriver d = Reading.home(loggedIn);
        d.tap("法国资讯");
        d.tap("Paris accueille le printemps");
        assertTrue(d.activity() instanceof ZixunViewpager);
        return d;
    }

    @Test
    public void theArticleShowsItsCommentsAndTakesANewOne() {
        AppDriver d = article(true);
        assertTrue(d.screen(), d.screen().contains("来源：法语角"));
        d.type("et_news_text_write", "Merci !");
        d.tap("发送");
        assertEquals("发送成功", Reading.toast());
        assertEquals(2, ((android.widget.ListView) d.find("comment_list")).getAdapter().getCount());
    }

    @Test
    public void anEmptyCommentIsRefusedAndALoggedOutOneAsksForALogin() {
        AppDriver d = article(false);
        d.type("et_news_text_write", "Merci !");
        d.tap("发送");
        assertTrue(d.activity() instanceof LoginActivity);
        // A fresh logged-in driver replaces the one left on the login screen.
        d = article(true);
        d.tap("发送");
        assertEquals("输入内容不能为空", Reading.toast());
    }

    @Test
    public void theLastPageSaysSo() {
        AppDriver d = Reading.home(false);
        d.tap("法国资讯");
        ((org.eldelio.activity.ZixunActivity) d.activity()).onLoadMore();
        d.settle();
        assertEquals("已经是最后一页", Reading.toast());
    }
}
