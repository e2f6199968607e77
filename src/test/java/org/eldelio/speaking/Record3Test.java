/*
 * Tests the plain recorder screen. It checks the status text through start, pause, resume and
 * stop. It checks that a start clicked right after a stop records again. After each stop, it
 * checks for an MP3 file in external storage.
 */
package org.eldelio.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.eldelio.AppDriver;
import org.eldelio.activity.Record3Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Record3Test {
    @Test
    public void startPauseResumeStop() throws Exception {
        AppDriver d = new AppDriver();
        d.start(Record3Activity.class, null);
        d.tap("PauseButton");
        // Pause before any start does nothing, so the status stays on its initial text.
        assertEquals("准备录音", Record2Test.text(d, "StatusTextView"));

        d.tap("StartButton");
        // Each 700 ms real-time wait lets the recorder's thread report its state back to the main
        // looper before the status is read.
        Record2Test.hold(700);
        assertEquals("开始录音", Record2Test.text(d, "StatusTextView"));
        d.tap("PauseButton");
        Record2Test.hold(700);
        assertEquals("暂停录音", Record2Test.text(d, "StatusTextView"));
        d.tap("PauseButton");
        Record2Test.hold(700);
        assertEquals("开始录音", Record2Test.text(d, "StatusTextView"));
        stopsWithAnMp3(d);
    }

    @Test
    public void startRightAfterStopRecordsAgain() throws Exception {
        AppDriver d = new AppDriver();
        d.start(Record3Activity.class, null);
        d.tap("StartButton");
        Record2Test.hold(700);
        // Stop and start are clicked back to back without settling in between. This checks that a
        // start issued while the stop is still finishing still records.
        d.find("StopButton").performClick();
        d.find("StartButton").performClick();
        Record2Test.hold(700);
        assertEquals("开始录音", Record2Test.text(d, "StatusTextView"));
        stopsWithAnMp3(d);
    }

    /** Stop clears the status and leaves the recording in Recorder.mp3. */
    private static void stopsWithAnMp3(AppDriver d) throws Exception {
        d.tap("StopButton");
        Record2Test.hold(700);
        // After a stop, the status text is cleared to empty.
        assertEquals("", Record2Test.text(d, "StatusTextView"));

        byte[] mp3 = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Recorder.mp3").toPath());
        // The file must be over 1000 bytes and its first byte must have all 8 bits set, the start
        // of an MPEG audio frame sync.
        assertTrue(mp3.length > 1000 && (mp3[0] & 0xFF) == 0xFF);
    }
}
