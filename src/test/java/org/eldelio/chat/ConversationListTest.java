/*
 * Provides the shared helpers the chat tests import statically, and tests the conversation list
 * tab. open launches the app and idles until the splash has handed on to MainActivity and, when
 * logged in, until the static chat socket is open to the address in the "eldelio.chat" system
 * property; login writes the preferences the splash's automatic login reads, and must be called
 * before open; await repeatedly settles until text shows. The tests cover the logged-out prompt,
 * contacts loaded from the server, a new sender added by an incoming message and removed by a
 * slide, and reloading a contact list that failed on first load.
 */
package org.eldelio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;


import org.eldelio.AppDriver;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.activity.MainActivity;
import org.eldelio.backend.Backend;
import org.java_websocket.WebSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /** Opens the app from the launcher and lets the splash's animation and version check run to hand on to the tabs. */
    static AppDriver open() {
        AppDriver d = new AppDriver();
        d.launch();
        // Up to 50 rounds of 500 ms idle time on the main looper, enough for the splash's
        // animation and version check.
        for (int i = 0; i < 50 && !(d.activity() instanceof MainActivity); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            d.settle();
        }
        assertTrue(d.screen(), d.activity() instanceof MainActivity);
        // The socket is a static that outlives the app between tests: let the service's 2-s check reconnect it here.
        for (int i = 0; i < 20 && d.app.getSharedPreferences("lcf_User", 0).getBoolean("isLogin", false)
                && !(MWebSocket.get().getReadyState() == WebSocket.READYSTATE.OPEN
                && MWebSocket.get().getURI().toString().equals(System.getProperty("eldelio.chat"))); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            d.settle();
        }
        return d;
    }

    /** Puts the prefs as the app's login left them on an earlier run; the splash then logs in again with them. */
    static void login(AppDriver d, String id, String tel, String pwd) {
        d.app.getSharedPreferences("lcf_User", 0).edit().putBoolean("isFirst", false).putBoolean("autoLogin", true)
                .putString("id", id).putString("name", tel).putString("pwd", pwd).commit();
    }

    /** Waits until the screen shows the text (messages come in on other threads). */
    static void await(AppDriver d, String text) {
        // Up to 40 settles; fails with the full screen text if the text never appears.
        for (int i = 0; i < 40 && !d.screen().contains(text); i++) d.settle();
        assertTrue(d.screen(), d.screen().contains(text));
    }

    @Test
    public void asksToLogInFirst() {
        AppDriver d = open();
        d.tap("聊天列表");
        assertTrue(d.screen(), d.screen().contains("请先登录！"));
    }

    @Test
    public void contactsComeFromTheServerThenANewMessageAddsOneAndASlideDeletesIt() throws Exception {
        AppDriver d = new AppDriver();
        login(d, "1", "13800000001", "secret1");
        d = open();
        d.tap("聊天列表");
        await(d, "Paul");
        // A message from user "3" to "1", who is not yet in the list, must add that sender's row.
        d.from("3", "1", "Coucou");
        await(d, "Léa");
        View lea = d.find("Léa");
        while (!(lea instanceof org.eldelio.custom.SlideView)) lea = (View) lea.getParent();
        d.swipe("Léa", true, 100);
        assertFalse(((org.eldelio.custom.SlideView) lea).isClosed());
        // The holder behind the slid row is the delete action.
        lea.findViewById(org.eldelio.R.id.holder).performClick();
        d.settle();
        assertFalse(d.screen(), d.screen().contains("Léa"));
        d.tap("Paul");
        assertTrue(d.screen(), d.activity() instanceof ChattingActivity);
        assertEquals("2", ((ChattingActivity) d.activity()).getIntent().getStringExtra("tuid"));
        d.back();
        d.tap("聊天列表");
        // Reopening the tab must not show a row built from missing data.
        assertFalse(d.screen(), d.screen().contains("null"));
    }

    @Test
    public void aFailedFirstContactListIsAskedForAgain() throws Exception {
        AppDriver d = new AppDriver();
        login(d, "1", "13800000001", "secret1");
        d = open();
        Backend.stop();
        d.tap("聊天列表");
        // The backend is back before the tabs are switched, so returning to the chat list asks for
        // the contacts again and they load.
        Backend.start(0);
        d.tap("说法语");
        d.tap("聊天列表");
        await(d, "Paul");
    }
}
