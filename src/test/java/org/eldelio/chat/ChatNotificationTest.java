/*
 * Checks chat notifications: a private message to a user who is not in that chat must post a
 * notification using the sound and vibration choice stored in preferences, and tapping it must
 * open the chat; a group message while the group chat is on screen must post nothing. The first
 * test resets the statics ChattingActivity and MessageAlertActivity keep, because earlier tests in
 * the same process can leave them set.
 */
package org.eldelio.chat;

import static org.eldelio.chat.ConversationListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.eldelio.AppDriver;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.activity.MessageAlertActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {
    private static Notification await(AppDriver d, int id) throws InterruptedException {
        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 50 times, 100 ms apart; returns null if no notification with that id
        // appeared in 5 s.
        for (int i = 0; i < 50 && shadowOf(nm).getNotification(id) == null; i++) Thread.sleep(100);
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void aPrivateMessageRingsAndVibratesAsChosenAndItsNotificationOpensTheChat() throws Exception {
        AppDriver d = new AppDriver();
        login(d, "1", "13800000001", "secret1");
        // the sound and vibration chosen on the alert settings screen, kept from an earlier run
        d.app.getSharedPreferences("lcf_User", 0).edit().putInt("Msg_Notification", 7).commit();
        // statics as a fresh process has them (earlier tests ran in this one)
        MessageAlertActivity.Msg_Notification = 0;
        ChattingActivity.instance = false;
        ChattingActivity.muser_id = "0";
        d = open();
        d.from("2", "1", "Tu es là ?");
        // Awaited under id 2, the same value as the sending user passed to from.
        Notification n = await(d, 2);
        // The stored choice 7 must produce all three defaults together: sound, vibration and
        // lights.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, n.defaults);
        assertEquals("您有新短消息", shadowOf(n).getContentTitle());
        String s = d.screen();
        // AppDriver's screen text lists posted notifications, so the title can be found and tapped
        // like a view.
        assertTrue(s, s.contains("(notification) 您有新短消息"));
        d.tap("您有新短消息");
        assertTrue(d.activity() instanceof ChattingActivity);
        ConversationListTest.await(d, "Tu es là ?");
        assertTrue(d.screen(), d.screen().contains("Paul"));
    }

    @Test
    public void nothingIsPostedForTheChatOnScreen() throws Exception {
        AppDriver d = new AppDriver();
        login(d, "1", "13800000001", "secret1");
        d = open();
        d.tap("群聊");
        d.from("3", "0", "Coucou le groupe");
        ConversationListTest.await(d, "Coucou le groupe");
        d.settle();
        // Id 3 matches the sender passed to from; the group chat being open must suppress its
        // notification.
        assertNull(shadowOf((NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3));
    }
}
