/*
 * Checks the letter-indexed proverb and first-name lists opened from the home screen. The first
 * screen shows a few entries per letter together with a per-letter total, and tapping a letter
 * opens that letter's full list. A load that fails while the backend is stopped offers a retry
 * button, which works once the backend is back.
 */
package org.eldelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eldelio.activity.MainActivity;
import org.eldelio.activity.XingmingActivity;
import org.eldelio.activity.XingmingDetailActivity;
import org.eldelio.activity.YanyuActivity;
import org.eldelio.activity.YanyuDetailActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LettersTest {
    @Test
    public void proverbsByLetterOpenTheWholeLetter() {
        AppDriver d = new AppDriver();
        d.start(MainActivity.class, null);
        d.tap("法语谚语");
        assertTrue(d.activity() instanceof YanyuActivity);
        String s = d.screen();
        // The overview shows the total count for a letter but not every proverb in it, so a P
        // proverb missing here must appear once P is opened.
        assertTrue(s, s.contains("Après la pluie, le beau temps.") && s.contains("雨过天晴。") && s.contains("共3"));
        assertFalse(s.contains("Pierre qui roule n'amasse pas mousse."));
        d.tap("P");
        assertTrue(d.activity() instanceof YanyuDetailActivity);
        s = d.screen();
        assertTrue(s, s.contains("Pierre qui roule n'amasse pas mousse.") && s.contains("Petit à petit, l'oiseau fait son nid.") && s.contains("共3"));
        // The letter page lists only that letter's proverbs, so a Q proverb is absent.
        assertFalse(s.contains("Qui vivra verra."));
        d.back();
        assertTrue(d.activity() instanceof YanyuActivity);
    }

    @Test
    public void firstNamesWithGenderByLetter() {
        AppDriver d = new AppDriver();
        d.start(MainActivity.class, null);
        d.tap("法语名字");
        assertTrue(d.activity() instanceof XingmingActivity);
        String s = d.screen();
        assertTrue(s, s.contains("阿梅莉") && s.contains("Antoine") && s.contains("女") && s.contains("男"));
        // This A name is not on the overview but shows once A is opened, and the A page excludes L
        // names.
        assertFalse(s.contains("爱丽丝"));
        d.tap("A");
        assertTrue(d.activity() instanceof XingmingDetailActivity);
        s = d.screen();
        assertTrue(s, s.contains("爱丽丝") && s.contains("Amélie") && !s.contains("Louis"));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        AppDriver d = new AppDriver();
        d.start(MainActivity.class, null);
        // Stopping the backend before the tap makes the first load fail, so only the retry layout
        // is shown.
        Backend.stop();
        d.tap("法语谚语");
        assertTrue(d.find("ll_btn_refresh").isShown());
        // The backend is running again before the retry, so the refresh load succeeds and fills
        // the list.
        Backend.start(0);
        d.tap("btn_refresh");
        assertTrue(d.screen().contains("Qui vivra verra."));
    }
}
