/*
 * Opens Marie's recording of "Au café" as Paul and walks the detail screen's three sliding tabs:
 * comments with an emoji panel, the topic's text, and likes. detail builds the state both tests
 * start from, and page switches the tab view's pager and returns its child at that index. The
 * second test checks that every tab is filled again after the activity is recreated.
 */
package org.eldelio.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cc.view.sliding.AbSlidingTabView;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.activity.RecordDetailActivityNew;
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.fragments.ShuofayuFragment3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h820dp")
public class RecordDetailTest {
    /** Logged in as Paul, Marie's recording of "Au café", after a like from its row (the list reloads). */
    static AppDriver detail() {
        AppDriver d = Record2Test.topic();
        // The like on the row answers with a SweetAlert dialog, which is confirmed before the
        // title is tapped to open the detail.
        Speak.tapRow(d, 0, "zan_ll");
        Steps.sweet(d, true);
        Speak.tapRow(d, 0, "title");
        assertTrue(d.activity() instanceof RecordDetailActivityNew);
        return d;
    }

    static View page(AppDriver d, int i) {
        AbSlidingTabView tabs = (AbSlidingTabView) d.find("mAbSlidingTabView");
        tabs.getViewPager().setCurrentItem(i);
        d.settle();
        return tabs.getViewPager().getChildAt(i);
    }

    @Test
    public void playCommentReadLikeAndVisitTheAuthor() {
        AppDriver d = detail();
        String s = d.screen();
        assertTrue(s, s.contains("Au café") && s.contains("Marie") && s.contains("评论") && s.contains("内容") && s.contains("点赞"));
        // Tapping the header starts playback: the playing flag shows and the vertical progress bar
        // is gone.
        d.tap("head_tv");
        assertTrue(d.find("bf_flag").isShown());
        assertEquals(View.GONE, d.find("vertical_pb").getVisibility());

        // comments: an emoji, deleted again by the panel's delete key, then a text
        assertTrue(d.screen(), d.screen().contains("当前无评论..."));
        d.tap("biaoqing");
        GridView faces = (GridView) ((ViewGroup) d.find("face_viewpager")).getChildAt(0);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        EditText input = (EditText) d.find("et_news_text_write");
        // The first face inserts an HTML img tag ending in default/01.gif. The grid's last cell
        // works as delete and removes the whole tag at once, leaving the input empty, so the send
        // is refused with "输入内容不能为空".
        assertTrue(input.getText().toString().endsWith("default/01.gif\" width=\"28\">"));
        faces.performItemClick(faces.getChildAt(faces.getCount() - 1), faces.getCount() - 1, 0);
        assertEquals("", input.getText().toString());
        d.tap("iv_news_text_base_send");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        d.type("et_news_text_write", "Bravo, très clair !");
        d.tap("iv_news_text_base_send");
        s = d.screen();
        assertTrue(s, s.contains("当前有1条评论") && s.contains("Bravo, très clair !") && s.contains("Paul"));

        assertEquals("Un café et un croissant, s'il vous plaît.", ((TextView) page(d, 1).findViewById(org.eldelio.R.id.content)).getText().toString());

        View likes = page(d, 2);
        // The like from detail() makes the count 1. Tapping zan_img then brings up the "您已经点赞！"
        // dialog, and after it is confirmed the header reads "您还没有点赞...".
        assertEquals("共有1人点赞", ((TextView) likes.findViewById(org.eldelio.R.id.head_tv)).getText().toString());
        likes.findViewById(org.eldelio.R.id.zan_img).performClick();
        d.settle();
        assertEquals("您已经点赞！", Steps.sweet(d, true));
        assertEquals("您还没有点赞...", ((TextView) likes.findViewById(org.eldelio.R.id.head_tv)).getText().toString());

        // head_left opens the author's profile for user "1", Marie.
        d.tap("head_left");
        assertTrue(d.activity() instanceof RendezvousPersonInfoActivity);
        assertEquals("1", d.activity().getIntent().getStringExtra("user_id"));
    }

    @Test
    public void tabsComeBackWhenTheScreenIsRecreated() {
        AppDriver d = detail();
        page(d, 2);
        // recreate rebuilds the activity, so views are found again through d. The likes header is
        // read from each ShuofayuFragment3 in the framework FragmentManager rather than through
        // the pager.
        d.current().recreate();
        d.settle();
        assertTrue(d.screen(), d.screen().contains("当前无评论..."));
        assertEquals("Un café et un croissant, s'il vous plaît.", ((TextView) page(d, 1).findViewById(org.eldelio.R.id.content)).getText().toString());
        page(d, 2);
        for (android.app.Fragment f : d.activity().getFragmentManager().getFragments()) {
            if (f instanceof ShuofayuFragment3) {
                assertEquals("共有1人点赞", ((TextView) f.getView().findViewById(org.eldelio.R.id.head_tv)).getText().toString());
            }
        }
    }
}
