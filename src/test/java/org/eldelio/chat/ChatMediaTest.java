/*
 * Exercises chat media as Marie while a second socket client, user "2", records each frame it
 * receives into paul. A sent emoji, a camera photo and a held voice recording must each reach that
 * list as a frame and appear as the last list row. A too-short, slid-away or cancelled recording
 * must add neither. frame polls the list, lastRow reads the bottom visible row, and touch feeds
 * raw touch events to the hold-to-speak view.
 */
package org.eldelio.chat;

import static org.eldelio.chat.ConversationListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eldelio.AppDriver;
import org.eldelio.MP3Recorder;
import org.eldelio.Steps;
import org.eldelio.GalleryActivity;
import org.eldelio.R;
import org.eldelio.activity.RendezvousPersonInfoActivity;
import org.eldelio.activity.userInfosetActivity;
import org.eldelio.backend.Backend;
import org.eldelio.dao.MsgDao;
import org.eldelio.entities.Msg;
import org.eldelio.utils.ToastUtils;
import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    private AppDriver d;
    /**
     * Filled through AppDriver.phone and iterated by frame while it may still grow; a
     * copy-on-write list lets that iteration run without a ConcurrentModificationException.
     */
    private final List<String> paul = new CopyOnWriteArrayList<>();
    private WebSocketClient phone;

    @Before
    public void marieAndPaul() throws Exception {
        d = new AppDriver();
        // login and open come from ConversationListTest's static import; the driver open returns
        // replaces the first one for the rest of each test.
        login(d, "1", "13800000001", "secret1");
        d = open();
        phone = AppDriver.phone("2", paul);
    }

    @After
    public void hangUp() {
        // Closes Paul's socket so each test starts with its own client.
        phone.close();
    }

    private void privateChatWithPaul() {
        d.tap("聊天列表");
        await(d, "Paul");
        d.tap("Paul");
        await(d, "Salut Marie !");
    }

    private String frame(String part) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, and returns the first recorded frame
        // containing part; the comma expression sleeps only after a pass that found nothing.
        for (int i = 0; i < 50; i++, Thread.sleep(100)) {
            for (String f : paul) if (f.contains(part)) return f;
        }
        throw new AssertionError(part + " not in " + paul);
    }

    private View lastRow() {
        ListView list = (ListView) d.find("listview");
        // The last child is the bottom row on screen, which is the newest message only while the
        // list shows its end.
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // A single event at x 10 and the given y, using one timestamp as both down time and event
        // time, with meta state 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    @Test
    public void aPrivateChatShowsItsHistoryAndSendsAnEmoji() throws Exception {
        privateChatWithPaul();
        d.tap("ib_emoticon");
        GridView faces = (GridView) d.find("chart_face_gv");
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        // The first face cell puts its code "#01" into the input as text. The sent frame carries
        // it with "channal" "1", and the row renders that code as exactly one ImageSpan.
        assertEquals("#01", ((TextView) d.find("et_sendmessage")).getText().toString());
        d.tap("ib_send");
        assertTrue(frame("#01").contains("\"channal\":\"1\""));
        Spanned shown = (Spanned) ((TextView) lastRow().findViewById(R.id.tv_chatcontent)).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void aPhotoIsUploadedSentKeptAndOpensInTheViewer() throws Exception {
        privateChatWithPaul();
        d.tap("ib_add");
        d.tap("ib_take_photo");
        Uri out = d.other.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the upload is answered a moment later, as over a phone's network, once the chat is in front again (its
        // onResume and the upload's thread use the same DAO, which closes the database after each statement)
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // The helper thread takes Backend.class's lock and holds it for 300 ms. held.await makes
        // sure it owns the lock before the photo is given, so anything synchronizing on
        // Backend.class waits until the 300 ms are up.
        new Thread(() -> {
            synchronized (org.eldelio.backend.Backend.class) {
                held.countDown();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // the network answers at once
                }
            }
        }).start();
        held.await();
        d.picture(Steps.photo());
        // Pulls the "res" value out of the image frame with a regex and undoes JSON's escaped
        // slashes, so "\/uploads\/chat\/a.jpg" becomes "/uploads/chat/a.jpg".
        String res = frame("\"type\":\"image\"").replaceAll(".*\"res\":\"([^\"]+)\".*", "$1").replace("\\/", "/");
        assertTrue(res, res.startsWith("/uploads/chat/"));
        String kept = "";
        // Polls the local database up to 30 times at 100 ms for a private message of type "2"
        // between users 1 and 2. It stops once the content ends with the uploaded path; the last
        // such message read in a pass wins.
        for (int i = 0; i < 30 && !kept.endsWith(res); i++, Thread.sleep(100)) {
            for (Msg m : new MsgDao(d.app).getPrivateMsg("1", "2")) if ("2".equals(m.getType())) kept = m.getContent();
        }
        // The stored message holds the path behind the media host, while the viewer is expected to
        // receive the camera's output Uri instead of that address.
        assertEquals("http://media.example" + res, kept);
        lastRow().findViewById(R.id.iv_pic).performClick();
        d.settle();
        assertTrue(d.activity() instanceof GalleryActivity);
        assertEquals(out.toString(), ((List<?>) d.activity().getIntent().getSerializableExtra("list_url")).get(0));
    }

    @Test
    public void aPhotoWhoseUploadFailsSaysSo() throws Exception {
        privateChatWithPaul();
        ToastUtils.CancelToast(); // as in a fresh process: no shared toast yet
        // The server is stopped only after the chat has loaded, so just the upload fails. The loop
        // settles on each pass so work posted to the main thread can show the toast, for up to
        // about five seconds.
        Backend.stop();
        d.tap("ib_add");
        d.tap("ib_take_photo");
        d.picture(Steps.photo());
        for (int i = 0; i < 50 && !"图片发送失败".equals(ShadowToast.getTextOfLatestToast()); i++, Thread.sleep(100)) d.settle();
        assertEquals("图片发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHeldVoiceMessageIsSentAndPlays() throws Exception {
        d.tap("群聊");
        await(d, "Bonjour tout le monde !");
        d.tap("btn_voice");
        View speak = d.find("tv_press_speak");
        // A hold of about 1.7 s is long enough to be sent, and the audio frame's res must be a
        // numbered .mp3 under /uploads/chat/. Tapping the new row's voice icon then starts its
        // background animation.
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(1700);
        d.settle();
        touch(speak, MotionEvent.ACTION_UP, 10);
        String sent = frame("\"type\":\"audio\"").replace("\\/", "/");
        assertTrue(sent, sent.matches(".*\"res\":\"/uploads/chat/\\d+\\.mp3\".*"));
        d.settle();
        View voice = lastRow().findViewById(R.id.iv_voice);
        voice.performClick();
        assertTrue(((AnimationDrawable) voice.getBackground()).isRunning());
    }

    @Test
    public void aTooShortOrSlidAwayVoiceMessageIsNotSent() throws Exception {
        d.tap("群聊");
        await(d, "Bonjour tout le monde !");
        int rows = ((ListView) d.find("listview")).getCount();
        d.tap("btn_voice");
        View speak = d.find("tv_press_speak");
        // A 300 ms hold is refused with "录音时间过短". The second hold moves to y -80, above the view,
        // which switches the hint to the release-to-cancel text; releasing there after 1.7 s must
        // add no row and send no frame.
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(300);
        touch(speak, MotionEvent.ACTION_UP, 10);
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        touch(speak, MotionEvent.ACTION_MOVE, -80);
        assertEquals(d.app.getString(R.string.release_to_cancel), ((TextView) d.find("recording_hint")).getText().toString());
        Thread.sleep(1700);
        touch(speak, MotionEvent.ACTION_UP, -80);
        Thread.sleep(500);
        d.settle();
        assertEquals(rows, ((ListView) d.find("listview")).getCount());
        assertTrue(paul.toString(), paul.isEmpty());
    }

    @Test
    public void aCancelledHoldStopsTheRecorder() throws Exception {
        d.tap("群聊");
        await(d, "Bonjour tout le monde !");
        d.tap("btn_voice");
        View speak = d.find("tv_press_speak");
        // ACTION_CANCEL ends the hold after 700 ms. The recorder's volume must read 0 and no frame
        // may go out.
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(700);
        touch(speak, MotionEvent.ACTION_CANCEL, 10);
        Thread.sleep(500);
        d.settle();
        assertEquals(0, MP3Recorder.volume, 0);
        assertTrue(paul.toString(), paul.isEmpty());
    }

    @Test
    public void anAvatarOpensItsOwnersProfile() throws Exception {
        d.tap("群聊");
        await(d, "Bonjour tout le monde !");
        ((View) d.find("Bonjour tout le monde !").getParent().getParent()).findViewById(R.id.iv_userhead).performClick();
        d.settle();
        assertTrue(d.screen(), d.activity() instanceof RendezvousPersonInfoActivity);
        assertEquals("2", d.activity().getIntent().getStringExtra("user_id"));
        d.back();
        d.type("et_sendmessage", "Me voici");
        d.tap("ib_send");
        lastRow().findViewById(R.id.iv_userhead).performClick();
        d.settle();
        assertTrue(d.screen(), d.activity() instanceof userInfosetActivity);
    }
}
