/*
 * Tests the listening tab's play-history page, which is row six of the tab. The page lists tracks
 * the current user played, replays them, and gates VIP lessons for download and playback. Tests
 * build history by playing tracks through EcouteListTest.openBook, return to the main screen, and
 * reopen history(). VIP status is set on the backend with Backend.markVip and is lost when a new
 * AppDriver starts the backend again.
 */
package org.eldelio.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.R;
import org.eldelio.activity.Ecoute2Activity;
import org.eldelio.activity.EcouteListHistoryActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EcouteHistoryTest {
    /** The sixth row of the listening tab. */
    static void history(AppDriver d) {
        Steps.tab(d, 3);
        ListView rows = (ListView) d.find("ecoutelist");
        // Row index 5 is the play-history row; ListeningMenuTest checks that this row's name is
        // the history label. The null view works because the click goes through the list's
        // listener by position.
        rows.performItemClick(null, 5, 5);
        d.settle();
    }

    @Test
    public void playedTracksAreListedAndReplayed() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        history(d);
        assertTrue(d.activity() instanceof EcouteListHistoryActivity);
        assertTrue(d.screen(), d.screen().contains("游客的播放记录"));
        // A guest's history starts empty; its title uses the guest label instead of a user name.
        assertEquals(0, ((ListView) d.find("jiaocailist")).getCount());
        d.back();
        Steps.login(d, "13800000001", "secret1");
        EcouteListTest.openBook(d, "法语教材", "Petits textes");
        d.tap("Leçon 1");
        // Playing Leçon 1 and then pressing next records both lessons. The three back presses
        // return to the main screen so history() can reach the tab again.
        d.tap("button");
        d.tap("next");
        d.back();
        d.back();
        d.back();
        history(d);
        String s = d.screen();
        assertTrue(s, s.contains("Marie的播放记录") && s.contains("Leçon 1") && s.contains("Leçon 2"));
        d.tap("Leçon 1");
        assertTrue(d.activity() instanceof Ecoute2Activity);
        s = d.screen();
        assertTrue(s, s.contains("法语听力 - 播放记录") && s.contains("Je m'appelle Marie."));
        d.tap("button");
        d.tap("menu");
        ListView playlist = (ListView) d.find("audiolist");
        // In the replay playlist only the track being played, row 0, shows its play flag.
        assertEquals(View.VISIBLE, playlist.getChildAt(0).findViewById(R.id.playflag).getVisibility());
        assertEquals(View.INVISIBLE, playlist.getChildAt(1).findViewById(R.id.playflag).getVisibility());
        d.tap("Leçon 2");
        assertTrue(d.screen(), d.screen().contains("Voici les nouvelles du jour."));
    }

    @Test
    public void aVipLessonInTheHistoryOpensAndDownloadsForVipOnly() {
        AppDriver d = new AppDriver();
        Steps.loginMarie(d);
        // Marking user 1 as VIP lets the tap on Chapitre 1 open and enter the history; the fresh
        // driver below drops that status.
        Backend.markVip("1");
        EcouteListTest.openBook(d, "法语教材", "Lectures choisies");
        d.tap("Chapitre 1");
        d = new AppDriver(); // the app starts again with the login it keeps; the backend anew, where Marie is no VIP
        Steps.start(d);
        history(d);
        d.tap("Chapitre 1");
        assertEquals("请升级法语角 VIP 后查看相关内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.activity() instanceof EcouteListHistoryActivity);
        // The view with id 0 in the first row is the download control; the same reference is
        // clicked again after the VIP change.
        View icon = ((ListView) d.find("jiaocailist")).getChildAt(0).findViewById(0);
        // Cleared so the next assertion sees the toast from the download click and not the one
        // from the row tap.
        ShadowToast.reset();
        icon.performClick();
        d.settle();
        assertEquals("请升级法语角 VIP 后查看相关内容", ShadowToast.getTextOfLatestToast());
        File f = new File(Environment.getExternalStorageDirectory(), "examplevendor/lcfe/audio/chap1.mp3");
        assertFalse(f.exists());

        Backend.markVip("1");
        icon.performClick();
        d.settle();
        // After the VIP mark, the download writes the full 3336-byte file, tags the icon TRUE and
        // posts exactly one notification. Only then does the row open the player.
        assertEquals(3336, f.length());
        assertEquals(Boolean.TRUE, icon.getTag());
        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        d.tap("Chapitre 1");
        assertTrue(d.activity() instanceof Ecoute2Activity);
    }
}
