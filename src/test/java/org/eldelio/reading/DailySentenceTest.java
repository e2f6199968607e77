/*
 * Drives the daily-sentence section from the home tab under Robolectric. A helper opens one day's
 * pager, and the tests then check three things: the audio button asks first for a login and then
 * for VIP status, a VIP account gets past the VIP prompt, and choosing a month row opens that
 * month's list of days.
 */
package org.eldelio.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eldelio.AppDriver;
import org.eldelio.activity.JourViewpager;
import org.eldelio.activity.JoursMonthActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailySentenceTest {
    /**
     * Opens the daily-sentence list and taps one sentence. The assertion fails here if the tap did
     * not reach the day pager, so callers can rely on the pager being the current activity.
     */
    static AppDriver day(boolean loggedIn) {
        AppDriver d = Reading.home(loggedIn);
        d.tap("每日一句");
        d.tap("C'est la vie.");
        assertTrue(d.activity() instanceof JourViewpager);
        return d;
    }

    @Test
    public void theAudioWantsALoginThenVip() {
        AppDriver d = day(false);
        assertTrue(d.screen(), d.screen().contains("这就是生活。"));
        d.tap("jour_lv_play");
        assertEquals("请先登录学习园", Reading.toast());
        Reading.login(d);
        d.tap("jour_lv_play");
        assertEquals("请升级学习园 VIP 后查看相关内容", Reading.toast());
    }

    @Test
    public void aVipUserHearsTheDay() {
        AppDriver d = day(true);
        // The VIP flag is set on the backend only after the pager is already open, so the play tap
        // has to pick up the new status.
        Backend.markVip("1");
        d.tap("jour_lv_play");
        assertTrue(Reading.toast(), !"请升级学习园 VIP 后查看相关内容".equals(Reading.toast()));
    }

    @Test
    public void aMonthOpensWithItsDays() {
        AppDriver d = Reading.home(false);
        d.tap("每日一句");
        android.widget.ListView list = (android.widget.ListView) d.activity().findViewById(android.R.id.list);
        // Counts from the end of the list so the chosen row does not depend on how many rows there
        // are. The second-to-last row is expected to open a month whose days include the checked
        // sentence.
        int row = list.getCount() - 2;
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        d.settle();
        assertTrue(d.screen(), d.activity() instanceof JoursMonthActivity);
        assertTrue(d.screen(), d.screen().contains("Qui vivra verra."));
    }
}
