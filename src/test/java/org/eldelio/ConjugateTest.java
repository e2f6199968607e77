/*
 * Exercises ConjugateActivity for both non-VIP and VIP users. It covers which moods each user
 * sees, the link to VIPinfoActivity, the jump into DictionaryActivity, and the suggestion list
 * while typing. Every test starts from DictionaryTest.loggedIn() and runs on a 360 by 1400 dp
 * screen configuration.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eldelio.activity.ConjugateActivity;
import org.eldelio.activity.DictionaryActivity;
import org.eldelio.activity.VIPinfoActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ConjugateTest {
    @Test
    public void aNonVipSeesTheFirstMoodAndTheWayToVip() {
        AppDriver d = DictionaryTest.loggedIn();
        d.tap("动词变位");
        assertTrue(d.activity() instanceof ConjugateActivity);
        d.tap("aller");
        String s = d.screen();
        assertTrue(s, s.contains("je vais") && s.contains("ils allaient"));
        // The indicative forms checked above show, but the subjunctive "que j'aille" is held back
        // for a non-VIP.
        assertFalse(s, s.contains("que j'aille"));
        d.tap("升级法语角 VIP 查看全部变位");
        assertTrue(d.activity() instanceof VIPinfoActivity);
        d.back();
        d.tap("到词典中查询");
        assertTrue(d.activity() instanceof DictionaryActivity);
        // The dictionary entry reached from the conjugation screen shows aller's pronunciation.
        assertTrue(d.screen().contains("[ale]"));
        d.tap("dict_icon");
        s = d.screen();
        // Tapping dict_icon adds "(speaks) aller" to the screen text.
        assertTrue(s, s.contains("(speaks) aller"));
    }

    @Test
    public void aVipComingFromTheDictionarySeesEveryMood() {
        AppDriver d = DictionaryTest.loggedIn();
        // User "2" is marked VIP on the backend before any conjugation screen is opened.
        Backend.markVip("2");
        d.tap("cidian");
        d.type("main_wordInput", "avoir");
        d.tap("main_searchBtn");
        d.tap("btn_conj");
        String s = d.screen();
        // The conditional "j'aurais" appears alongside the present, and the VIP upgrade prompt is
        // absent.
        assertTrue(s, s.contains("j'ai") && s.contains("j'aurais"));
        assertFalse(s.contains("升级法语角 VIP 查看全部变位"));
    }

    @Test
    public void suggestsVerbsAndSaysWhenAWordHasNoConjugation() {
        AppDriver d = DictionaryTest.loggedIn();
        d.tap("动词变位");
        d.type("wordInput", "av");
        d.type("wordInput", "xyz");
        // Changing the input to a non-matching prefix must drop the earlier "avoir" suggestion
        // rather than leave it showing.
        assertFalse(d.screen(), d.screen().contains("avoir"));
        d.type("wordInput", "av");
        d.tap("avoir");
        assertTrue(d.screen().contains("tu as"));
        d.type("wordInput", "pomme");
        d.tap("searchBtn");
        // A word with no conjugation yields the no-result toast only after an explicit search tap.
        assertEquals("无查询结果", ShadowToast.getTextOfLatestToast());
    }
}
