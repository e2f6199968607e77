/*
 * Covers the discussion board opened from home cell 8. The tests page through the topic list, post
 * a topic after checks on the empty fields, and confirm the login gate on posting. On a topic's
 * detail screen they send an emoji reply, like, share, and open the separate comments page.
 * TaolunActivity.list is static, so after each page the tests read the loaded topics straight from
 * it.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.TaolunActivity;
import org.eldelio.activity.TaolunCommentsActivity;
import org.eldelio.activity.TaolunViewpager2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Test
    public void listPagesAndPostsATopic() {
        AppDriver d = new AppDriver();
        Steps.loginMarie(d);
        Steps.cell(d, "8");
        assertTrue(d.activity() instanceof TaolunActivity);
        TaolunActivity a = (TaolunActivity) d.activity();
        // The first page holds 10 topics; one load-more adds an 11th, and a second load-more
        // reports the last page.
        assertEquals(10, TaolunActivity.list.size());
        a.onLoadMore();
        d.settle();
        assertEquals(11, TaolunActivity.list.size());
        assertEquals("Sujet 10", TaolunActivity.list.get(10).getTitle());
        a.onLoadMore();
        // No settle runs before this check, so the last-page toast must be shown during the
        // onLoadMore call itself.
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        d.tap("iv_right");
        // Posting with both fields empty is refused before any title or content is typed.
        d.tap("btn_post");
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        d.type("et_post_title", "Bonjour à tous");
        d.type("et_post_content", "Je suis nouvelle ici.");
        d.tap("btn_post");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof TaolunActivity);
        // its pull loads the next page: the list opens again from the first
        d.back();
        // Reopening the board loads from the first page, where the new topic comes first and
        // carries the poster's name.
        Steps.cell(d, "8");
        assertEquals("Bonjour à tous", TaolunActivity.list.get(0).getTitle());
        assertEquals("Marie", TaolunActivity.list.get(0).getUsername());
    }

    @Test
    public void postingNeedsLogin() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Steps.cell(d, "8");
        d.tap("iv_right");
        assertEquals("请登录法语角后发表帖子", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof LoginActivity);
    }

    @Test
    public void topicReplyLikeShareAndCommentPage() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Steps.login(d, "13800000002", "secret2");
        Steps.cell(d, "8");
        Steps.row(d, "怎么练习法语听力？");
        assertTrue(d.screen(), d.activity() instanceof TaolunViewpager2);
        String s = d.screen();
        // The regex requires the comment header to be followed directly by the list, then a first
        // comment whose avatar id is any number, then the author's name.
        assertTrue(s, s.contains("发表于：2024-05-01") && s.matches("(?s).*全部评论\n\\[tap]   #comment_list\n\\[tap]   @\\d+  #headimg\nMarie.*"));

        // Footer button 3 opens the reply box; buttons 0, 1 and 2 are checked further down for
        // like, share and the comments page.
        Steps.footer(d, 3);
        d.tap("biaoqing");
        // The emoji panel is a pager whose first child is a grid, and clicking its first item puts
        // one face into the reply box before sending.
        GridView faces = (GridView) ((ViewGroup) d.find("face_viewpager")).getChildAt(0);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        d.tap("iv_news_text_base_send");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Scrolls the detail view down to the comment list so that the new reply is on screen when
        // it is dumped.
        d.find("taolun_scroll").scrollTo(0, d.find("comment_list").getTop());
        s = d.screen();
        assertTrue(s, s.contains("每天听一点广播。") && s.contains("Paul"));

        Steps.footer(d, 0);
        Steps.sweet(d, true);
        assertEquals("操作成功", Steps.sweet(d, null));
        Steps.footer(d, 1);
        // Share fails with a not-installed toast because the chat app is absent on the host.
        assertEquals("对不起您还没有安装微信", ShadowToast.getTextOfLatestToast());
        Steps.footer(d, 2);
        assertTrue(d.activity() instanceof TaolunCommentsActivity);
        s = d.screen();
        // The seeded comment plus the reply just sent make two comments; the comment added here
        // raises the count to three.
        assertTrue(s, s.contains("2条评论") && s.contains("Paul"));
        d.tap("biaoqing");
        d.type("et_news_text_write", "Merci !");
        d.tap("iv_news_text_base_send");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.screen().contains("3条评论"));
    }
}
