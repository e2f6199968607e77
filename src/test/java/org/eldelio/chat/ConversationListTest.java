package org.eldelio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.net.URI;
import java.util.List;

import org.eldelio.AppDriver;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.activity.MainActivity;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /** Opens the app from the launcher and lets the splash's animation and version check run to hand on to the tabs. */
    static AppDriver open() {
        AppDriver d = new AppDriver();
        d.launch();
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

    /** Another user's phone: logged in to the chat stand-in, keeping the frames it receives. */
    static WebSocketClient phone(String fuid, final List<String> inbox) throws Exception {
        WebSocketClient c = new WebSocketClient(new URI(System.getProperty("eldelio.chat")), new Draft_10()) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { inbox.add(m); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        c.connectBlocking();
        c.send("{\"cmd\":\"login\",\"fuid\":\"" + fuid + "\",\"ftype\":\"U\"}");
        return c;
    }

    static void sendFrom(String fuid, String tuid, String text) throws Exception {
        WebSocketClient c = phone(fuid, new java.util.ArrayList<String>());
        c.send("{\"cmd\":\"message\",\"fuid\":\"" + fuid + "\",\"ptype\":\"fr\",\"tuid\":\"" + tuid + "\",\"ttype\":\"U\",\"channal\":\""
                + ("0".equals(tuid) ? "0" : "1") + "\",\"ftype\":\"U\",\"type\":\"text\",\"data\":\"" + text + "\"}");
        Thread.sleep(300);
        c.closeBlocking();
    }

    /** Waits until the screen shows the text (messages come in on other threads). */
    static void await(AppDriver d, String text) {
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
        sendFrom("3", "1", "Coucou");
        await(d, "Léa");
        View lea = d.find("Léa");
        while (!(lea instanceof org.eldelio.custom.SlideView)) lea = (View) lea.getParent();
        slideLeft(d.activity().findViewById(org.eldelio.R.id.msgList), lea);
        assertFalse(((org.eldelio.custom.SlideView) lea).isClosed());
        lea.findViewById(org.eldelio.R.id.holder).performClick();
        d.settle();
        assertFalse(d.screen(), d.screen().contains("Léa"));
        d.tap("Paul");
        assertTrue(d.screen(), d.activity() instanceof ChattingActivity);
        assertEquals("2", ((ChattingActivity) d.activity()).getIntent().getStringExtra("tuid"));
        d.back();
        d.tap("聊天列表");
        assertFalse(d.screen(), d.screen().contains("null"));
    }

    static void slideLeft(View list, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f, x = row.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
    }
}
