/*
 * Walks a logged-in user through one question detail. It checks the refusals before answering, the
 * grid of users who answered, and a correct choice answer that is scored only once. It then checks
 * the analysis, refused until the backend marks the user VIP, a wrong typed answer, a free-text
 * submission, and finally the list's filters.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.activity.TikuActivity;
import org.eldelio.activity.TikuDetailActivity;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TikuDetailTest {
    static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void answersOnceAndRevealsTheAnalysisToVipOnly() {
        AppDriver d = TikuTest.loggedIn();
        d.tap("tiku");
        TikuTest.screen(d);
        // Opens the question labelled "#1" on the list.
        d.tap("#1");
        assertTrue(d.screen(), d.activity() instanceof TikuDetailActivity);
        assertTrue(d.screen(), d.screen().contains("Je ___ étudiant.") && d.screen().contains("suis"));
        d.tap("tv_jx");
        assertEquals("请答完题后查看解析", ShadowToast.getTextOfLatestToast());
        d.tap("tv_tijiao");
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());

        GridView users = (GridView) d.find("user_gridview");
        assertEquals(1, users.getCount());
        // A view built by the adapter for position 0 is passed along with the click.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        d.settle();
        assertTrue(d.activity() instanceof RendezvousPersonInfoActivity);
        // The single answering user has id "2".
        assertEquals("2", d.activity().getIntent().getStringExtra("user_id"));
        d.back();

        d.tap("radioA");
        d.tap("tv_tijiao");
        assertEquals("正确 +2分", ShadowToast.getTextOfLatestToast());
        // The correct answer earns 2 points.
        assertEquals("得分：2", text(d, "defen"));
        d.tap("tv_tijiao");
        assertEquals("您不能重复答题", ShadowToast.getTextOfLatestToast());

        d.tap("tv_jx");
        assertEquals("请升级法语角 VIP 后查看相关内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, d.find("answer").getVisibility());
        // Two seconds after the refusal the app moves to the VIP promo on its own.
        d.pass(2000);
        assertTrue(d.activity() instanceof VIPinfoActivity);
        d.back();
        // The next tap on `tv_jx` sees the new VIP status.
        Backend.markVip("1");
        d.tap("tv_jx");
        assertEquals("答案： A", text(d, "answer"));

        // `false` scrolls down, which brings `tv_next` into reach.
        d.scroll("scroll_content", false);
        d.tap("tv_next");
        assertEquals("#2", text(d, "tikuid"));
        // Question #2 has no choices, so the answer is typed.
        assertEquals(View.GONE, d.find("radioGroup").getVisibility());
        d.type("my_answer", "allez");
        d.tap("tv_tijiao");
        // A wrong answer costs 1 point.
        assertEquals("错误 -1分", ShadowToast.getTextOfLatestToast());
        d.scroll("scroll_content", false);
        d.tap("tv_next");
        d.type("my_answer", "J'adore lire.");
        d.tap("tv_tijiao");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的答案已提交"));

        d.tap("main_homePageBtn");
        assertTrue(d.activity() instanceof TikuActivity);
        ListView list = (ListView) d.activity().findViewById(android.R.id.list);
        // Two of the list's rows aren't questions. Of the 11 questions, three are now answered,
        // which leaves 8 unanswered.
        assertEquals(8, list.getCount() - 2);
        d.tap("tv_wrong");
        // Only #2 was answered wrongly.
        assertEquals(1, list.getCount() - 2);
    }
}
