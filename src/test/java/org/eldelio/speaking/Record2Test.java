/*
 * Tests the topic recording screen on a tall screen. Helpers click without letting the app clock
 * run, sleep real time while the recorder and its real-time ticker work, and read the MP3 files
 * left in the records directory. The tests record past a minimum length, preview the result,
 * cancel and submit it. They also play, like and comment on another user's recording, and check
 * that recording asks for a login.
 */
package org.eldelio.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.eldelio.AppDriver;
import org.eldelio.Steps;
import org.eldelio.R;
import org.eldelio.activity.Record2Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h820dp")
public class Record2Test {
    /** Taps without letting the app's clock run (the recording ring runs 60 s). */
    static void press(AppDriver d, String id) {
        d.find(id).performClick();
        // Idling runs only the messages already due, so the app clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass while the recorder runs, handling the app's messages. */
    static void hold(long ms) throws InterruptedException {
        // The recorder and its ticker run on real time, so the test sleeps for real time before
        // handling the messages they have posted.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    static File[] records() {
        // The length checks need this directory to exist. Otherwise listFiles returns null rather
        // than an empty array.
        return new File(Environment.getExternalStorageDirectory(), "hualinfor/records").listFiles();
    }

    /** Logged in as Paul, the topic "Au café" (at least 2 s). */
    static AppDriver topic() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        Steps.login(d, "13800000002", "secret2");
        d.tap("说法语");
        Steps.row(d, "Au café");
        // Logs in as the second test account and opens the topic row. The assertion fixes the
        // recording screen as current.
        assertTrue(d.activity() instanceof Record2Activity);
        return d;
    }

    /** Records until the app's ticker (a real-time Timer) shows s seconds, and stops. */
    static void record(AppDriver d, int s) throws InterruptedException {
        press(d, "record_button");
        // Polls up to 100 times every 50 ms, about 5 s in total, until the ticker reads s seconds.
        // If it never does, recording stops anyway when the loop ends.
        for (int i = 0; i < 100 && !text(d, "record_info").equals(s + "秒"); i++) hold(50);
        press(d, "record_button");
        // The 600 ms wait leaves time for the recorder to finish writing the file after the stop.
        hold(600);
        d.settle();
    }

    @Test
    public void recordPreviewCancelAndSubmit() throws Exception {
        AppDriver d = topic();
        // A 1 s recording is under the 2 s minimum, so no file is kept and the send button stays
        // disabled.
        record(d, 1);
        assertEquals("录音时长小于设定值:2秒，录音失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, records().length);
        assertTrue(!d.find("send_letter").isEnabled());

        record(d, 2);
        assertEquals("录音完成，点击试听", text(d, "record_info"));
        // The file must be larger than 4000 bytes and begin with an MPEG audio frame sync, which
        // means all 8 bits of the first byte set and the top 3 bits of the second byte set.
        byte[] mp3 = Files.readAllBytes(records()[0].toPath());
        assertTrue(mp3.length > 4000);
        assertTrue((mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);

        d.tap("record_button");
        assertEquals("正在试听", text(d, "record_info"));
        // The two taps stop the preview and start it again. Passing 9000 ms of app time lets
        // playback reach its end.
        d.tap("record_button");
        d.tap("record_button");
        d.pass(9000);
        assertEquals("试听完毕", text(d, "record_info"));

        d.tap("cancel_letter");
        // Cancelling deletes the file and resets the prompt under the button.
        assertEquals(0, records().length);
        assertEquals("点击录音", text(d, "record_info1"));

        record(d, 2);
        d.tap("send_letter");
        assertEquals("音频上传成功", ShadowToast.getTextOfLatestToast());
        // Submitting uploads the file and then removes it locally.
        assertEquals(0, records().length);
        // The new recording is listed after the existing one. Its length may read 2 or 3 s because
        // the real-time ticker can run past the 2 s stop.
        assertTrue(Speak.recordings(d), Speak.recordings(d).matches("Marie 4秒 0 0;Paul [23]秒 0 0;"));
    }

    @Test
    public void othersRecordingsPlayLikeAndComment() {
        AppDriver d = topic();
        Speak.tapRow(d, 0, "bf_ll");
        MediaPlayer player = mediaPlayer(d);
        // Tapping row 0's play area loads the uploaded file of that recording into the screen's
        // player.
        assertEquals(DataSource.toDataSource("http://app-server.example/uploads/voix/p2.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        Speak.tapRow(d, 0, "bf_ll");
        assertTrue(!player.isPlaying());

        Speak.tapRow(d, 0, "zan_ll");
        assertEquals("您还没有点赞！", Steps.sweet(d, true));
        assertEquals("操作成功", Steps.sweet(d, null));
        // Each summary entry is "name length likes comments", so one like shows as 1 in the third
        // field.
        assertEquals("Marie 4秒 1 0;", Speak.recordings(d));
        Speak.tapRow(d, 0, "zan_ll");
        assertEquals("您已经点赞！", Steps.sweet(d, true));
        // Confirming the dialog that says the recording is already liked undoes the like, and the
        // count returns to 0.
        assertEquals("Marie 4秒 0 0;", Speak.recordings(d));

        Speak.tapRow(d, 0, "pl_ll");
        // Pressing the dialog's positive button with an empty comment field is refused with a
        // toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        Speak.tapRow(d, 0, "pl_ll");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.searchC)).setText("Très bien !");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Marie 4秒 0 1;", Speak.recordings(d));
    }

    static MediaPlayer mediaPlayer(AppDriver d) {
        try {
            // The player is a private field of the activity and is read by reflection. A lookup
            // failure is rethrown as an assertion failure.
            java.lang.reflect.Field f = Record2Activity.class.getDeclaredField("mplayer");
            f.setAccessible(true);
            return (MediaPlayer) f.get(d.activity());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void recordingNeedsLogin() {
        AppDriver d = new AppDriver();
        Steps.start(d);
        d.tap("说法语");
        Steps.row(d, "Au café");
        d.tap("record_button");
        // A logged-out tap gives a toast and creates no file.
        assertEquals("请登录法语角后进行录音", ShadowToast.getTextOfLatestToast());
        assertEquals(0, records().length);
    }
}
