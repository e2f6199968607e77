/*
 * Covers the group chat screen: the history loads, a typed message reaches a second WebSocket
 * client logged in as user "2", an incoming message from user "3" appears, and an over-long text
 * is refused as it is typed. Both tests log in through the stored-preferences path and open the
 * app with ConversationListTest's helpers.
 */
package org.eldelio.chat;

import static org.eldelio.chat.ConversationListTest.*;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eldelio.AppDriver;
import org.eldelio.activity.ChattingActivity;
import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChattingTest {
    @Test
    public void groupChatShowsTheHistorySendsAndReceives() throws Exception {
        AppDriver d = new AppDriver();
        login(d, "1", "13800000001", "secret1");
        d = open();
        List<String> paul = new CopyOnWriteArrayList<>();
        WebSocketClient phone = AppDriver.phone("2", paul);
        d.tap("群聊");
        assertTrue(d.screen(), d.activity() instanceof ChattingActivity);
        await(d, "Bonjour tout le monde !");
        d.type("et_sendmessage", "Salut la compagnie");
        d.tap("ib_send");
        // Polls up to 50 times, 100 ms apart, for the first frame forwarded to the second client.
        for (int i = 0; i < 50 && paul.isEmpty(); i++) Thread.sleep(100);
        assertTrue(paul.toString(), paul.toString().contains("Salut la compagnie"));
        d.from("3", "0", "Bonsoir");
        await(d, "Bonsoir");
        // Closed so its connection does not outlive the test.
        phone.closeBlocking();
    }

    @Test
    public void aTextOverFourHundredCharactersIsRefused() {
        AppDriver d = new AppDriver();
        login(d, "1", "13800000001", "secret1");
        d = open();
        d.tap("群聊");
        // A fresh char array is all '\0', so replacing them gives 401 'a's, one past the
        // 400-character limit; the toast appears while typing, before any send.
        d.type("et_sendmessage", new String(new char[401]).replace('\0', 'a'));
        assertTrue("超过最大长度".equals(ShadowToast.getTextOfLatestToast()));
    }
}
