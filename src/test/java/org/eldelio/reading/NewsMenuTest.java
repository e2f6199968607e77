/*
 * Tests the article's footer menu, using the article helper from the news tests to reach the pager
 * logged in or out. Liking goes through a confirm dialog twice, once to add the like and once to
 * undo it. The comment page shows its count and the article title and refuses empty input. A
 * logged-out send there opens the login screen.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.ZixunCommentsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article's footer menu: like and its undo, share, the full comment page. */
@RunWith(RobolectricTestRunner.class)
public class NewsMenuTest {
    @Test
    public void aLikeIsAskedForThenUndone() {
        AppDriver d = NewsTest.article(true);
        Steps.footer(d, 0);
        assertEquals("您还没有点赞！", Steps.sweet(d, true));
        assertEquals("操作成功", Steps.sweet(d, null));
        Steps.footer(d, 0);
        assertEquals("您已经点赞！", Steps.sweet(d, true));
        assertEquals("操作成功", Steps.sweet(d, null));
        // Scrolling the article in the direction given by false hides the quick-return footer.
        d.scroll("taolun_scroll", false);
        assertFalse(d.find("quick_return_footer_iv").isShown());
    }

    @Test
    public void aLoggedOutUserCannotLikeAndSharingWantsWeChat() {
        AppDriver d = NewsTest.article(false);
        Steps.footer(d, 0);
        // Logged out, the like tap gives a login toast instead of the confirm dialog.
        assertEquals("请登录学习园后点赞...", Reading.toast());
        Steps.footer(d, 1);
        assertEquals("对不起您还没有安装微信", Reading.toast());
    }

    @Test
    public void theCommentPageListsAndTakesComments() {
        AppDriver d = NewsTest.article(true);
        // Footer item 2 opens the full comment page for this article.
        Steps.footer(d, 2);
        assertTrue(d.activity() instanceof ZixunCommentsActivity);
        assertTrue(d.screen(), d.screen().contains("1条评论") && d.screen().contains("Paris accueille le printemps"));
        d.tap("发送");
        // An empty send is refused with a toast before any request.
        assertEquals("输入内容不能为空", Reading.toast());
        d.type("et_news_text_write", "Magnifique");
        d.tap("发送");
        // After a successful send, the heading count goes from one comment to two.
        assertTrue(d.screen(), d.screen().contains("2条评论"));
    }

    @Test
    public void aLoggedOutCommentOnThePageAsksForALogin() {
        AppDriver d = NewsTest.article(false);
        Steps.footer(d, 2);
        d.type("et_news_text_write", "Magnifique");
        d.tap("发送");
        // A logged-out user who has typed a comment is sent to the login screen instead of getting
        // a toast.
        assertTrue(d.activity() instanceof LoginActivity);
    }
}
