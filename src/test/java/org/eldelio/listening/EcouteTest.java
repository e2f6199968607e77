/*
 * Tests the track player opened from a book: play and pause, the lyric line that follows playback,
 * seeking by tapping a line or moving the progress bar, prev and next, play modes and the
 * playlist, moving on at the end of a track, and the dictionary popup for a tapped word. Every
 * MediaPlayer created is collected into players through Robolectric's create listener, and state()
 * reads the newest one. That player is the one serving the track shown, because switching tracks
 * creates another.
 */
package org.eldelio.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.R;
import org.eldelio.activity.EcouteActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EcouteTest {
    private final AppDriver d = new AppDriver();
    /**
     * Filled by the create listener installed in open(); earlier players stay in the list, so only
     * the last entry reflects the current track.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Logged in, the first track of the first book open. */
    private EcouteActivity open() {
        // Installed before login so no player created on the way to the track is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Steps.loginMarie(d);
        EcouteListTest.openBook(d, "法语教材", "Petits textes");
        d.tap("Leçon 1");
        return (EcouteActivity) d.activity();
    }

    private ShadowMediaPlayer.State state() {
        // Throws IndexOutOfBoundsException if no player has been created yet, that is, before the
        // first play.
        return players.get(players.size() - 1).getState();
    }

    @Test
    public void playsWithTheLyricsInStep() {
        EcouteActivity a = open();
        String s = d.screen();
        // The lyrics are loaded before play is pressed, so the loading placeholder must be gone.
        assertTrue(s, s.contains("Bonjour !") && s.contains("Je m'appelle Marie.") && !s.contains("正在加载…"));
        d.tap("prev");
        assertEquals("没有上一首了", ShadowToast.getTextOfLatestToast());
        d.tap("button");
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(View.GONE, d.find("pb").getVisibility());
        d.pass(2500);
        // The regex accepts 00:02 or 00:03 after 2500 ms, allowing for rounding of the elapsed
        // time. By then the highlighted line, the static lineIndex, has reached 1.
        assertTrue(((TextView) d.find("current")).getText().toString().matches("00:0[23]"));
        assertEquals(1, EcouteActivity.lineIndex);
        d.tap("button");
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        d.tap("button");
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        // Tapping the third lyric line seeks to it, and the index follows to 2.
        d.tap("J'habite à Shanghai.");
        d.pass(500);
        assertEquals(2, EcouteActivity.lineIndex);
        // Called directly as a user change with progress 100; after it the index is back to 0.
        a.onProgressChanged(null, 100, true);
        d.settle();
        d.pass(500);
        assertEquals(0, EcouteActivity.lineIndex);
        d.tap("next");
        s = d.screen();
        assertTrue(s, s.contains("Leçon 2") && s.contains("Voici les nouvelles du jour."));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        d.tap("prev");
        assertTrue(d.screen(), d.screen().contains("Leçon 1") && d.screen().contains("Bonjour !"));
        d.back();
        // Leaving the player must stop its playback service.
        assertFalse(d.services.containsKey("org.eldelio.service.EcouteService"));
    }

    @Test
    public void playModesPlaylistAndTheNextTrackAfterTheEnd() throws Exception {
        open();
        // Each tap advances the mode and toasts its name; four taps go through sequential, random,
        // single loop and loop all, in that order.
        String[] modes = {"顺序播放", "随机播放", "单曲循环", "全部循环"};
        for (String m : modes) {
            d.tap("playmode");
            assertEquals(m, ShadowToast.getTextOfLatestToast());
        }
        d.tap("button");
        d.tap("menu");
        ListView playlist = (ListView) d.find("audiolist");
        assertEquals(View.VISIBLE, playlist.getVisibility());
        assertEquals(2, playlist.getCount());
        d.tap("Leçon 2");
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertTrue(d.screen(), d.screen().contains("Voici les nouvelles du jour."));
        // 8500 ms of driver time runs past the end of Leçon 2. The next track then starts on
        // another thread, so the loop polls up to 40 times, sleeping 250 ms of real time between
        // settles, until Leçon 1's lyrics appear.
        d.pass(8500);
        for (int i = 0; i < 40 && !d.screen().contains("Bonjour !"); i++) {
            Thread.sleep(250);
            d.settle();
        }
        assertTrue(d.screen(), d.screen().contains("Leçon 1") && d.screen().contains("Bonjour !"));
        // the countdown's thread may still be starting the next track: leaving stops the service, so it can't reach the next test
        d.back();
    }

    @Test
    public void leavingRightAfterALoopedTrackEndsKeepsTheAppRunning() throws Exception {
        // A throw on any background thread would otherwise be lost. The default handler stores it
        // so the main thread can assert on it; the previous handler is restored before the
        // assertion.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        open();
        // Three taps leave the mode at single loop.
        for (int i = 0; i < 3; i++) d.tap("playmode");
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        d.tap("button");
        d.pass(8500);
        d.back();
        // Leaving right after the track ends gives the loop restart a chance to run after the
        // activity is gone; the six real seconds let it finish before the check.
        Thread.sleep(6000);
        Thread.setDefaultUncaughtExceptionHandler(was);
        assertEquals(null, crash[0]);
    }

    @Test
    public void aTappedWordOpensItsDictionaryEntry() {
        open();
        d.tap("record_record");
        d.tap("button");
        d.pass(2500);
        TextView line = (TextView) ((ListView) d.find("jiaocaiaudiolist")).getChildAt(0).findViewById(R.id.tv_audio);
        long t = SystemClock.uptimeMillis();
        // A down and up at (2, 2) touch the start of the first lyric line, so the popup must show
        // its first word.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
        d.settle();
        PopupWindow pop = shadowOf(d.app).getLatestPopupWindow();
        assertEquals("Bonjour", ((TextView) pop.getContentView().findViewById(R.id.textView1)).getText().toString());
    }
}
