/*
 * Checks the radio screen opened from home grid cell "10": nine stations across flipper pages,
 * playback through one player, and a refresh button when the list fails or holds fewer than nine
 * stations. Players are captured with a create listener registered before the app starts, so the
 * screen's player can be inspected.
 */
package org.eldelio.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.activity.RadioActivity2;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private final AppDriver d = new AppDriver();

    @Test
    public void ninePagesPlayPauseAndTheTip() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // players.get(0) below takes the first player created after this registration to be the
        // radio screen's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Steps.start(d);
        Steps.cell(d, "10");
        assertTrue(d.activity() instanceof RadioActivity2);
        String s = d.screen();
        assertTrue(s, s.contains("法语电台") && s.contains("France Inter") && s.contains("Actualités et culture"));
        assertTrue(((TextView) d.find("title9")).getText().toString().equals("TSF Jazz"));
        ViewFlipper pages = (ViewFlipper) d.find("fl_result_pic");
        // On the first page prev stays at 0. next moves to page 1, whose station is France Info
        // with stream live/2.mp3.
        d.tap("prev");
        assertEquals(0, pages.getDisplayedChild());
        d.tap("next");
        assertEquals(1, pages.getDisplayedChild());
        assertTrue(d.screen(), d.screen().contains("France Info"));
        ShadowMediaPlayer player = players.get(0);
        d.tap("play");
        assertEquals(DataSource.toDataSource("http://radio.example/live/2.mp3"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(View.GONE, d.find("pb").getVisibility());
        // Each tap on play toggles STARTED and PAUSED on the same player. After prev, play
        // switches that player to live/1.mp3.
        d.tap("play");
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        d.tap("play");
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        d.tap("prev");
        d.tap("play");
        assertEquals(DataSource.toDataSource("http://radio.example/live/1.mp3"), player.getDataSource());
        d.tap("quick_return_footer_iv");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The first Back closes only the tip dialog; the second leaves the screen, and the player
        // must then be in END.
        d.back();
        assertFalse(tip.isShowing());
        d.back();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void aFailedListOffersARetry() throws Exception {
        Steps.start(d);
        // The server is stopped after start, so the home screen is up but the station list request
        // fails.
        Backend.stop();
        Steps.cell(d, "10");
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, d.find("btn_refresh").getVisibility());
        Backend.start(0);
        d.tap("btn_refresh");
        assertTrue(d.screen(), d.screen().contains("France Inter"));
    }

    @Test
    public void aListOfFewerThanNineStationsOffersARetry() throws Exception {
        // The backend's seed with only the last three of its nine stations.
        JsonObject seed = JsonParser.parseString(Steps.seed()).getAsJsonObject();
        for (int i = 0; i < 6; i++) seed.getAsJsonArray("radios").remove(0);
        Steps.restartBackendOn(seed.toString());
        Steps.start(d);
        Steps.cell(d, "10");
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, d.find("btn_refresh").getVisibility());
        // restartBackendOn clears the backend.seed property once the server has started, so this
        // start runs without it. The retry then shows France Inter as title1.
        Backend.start(0);
        d.tap("btn_refresh");
        assertEquals("France Inter", ((TextView) d.find("title1")).getText().toString());
    }
}
