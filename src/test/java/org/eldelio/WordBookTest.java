/*
 * Drives the word book from a logged-in dictionary session. It opens the book from "生词本", switches
 * to the letter view, opens a word's detail, toggles its "dict_sc" mark, then returns with
 * backKey. The tests check that the book's list follows each change, including when the backend is
 * stopped before the return and started again with Backend.start(0).
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.eldelio.activity.ConjugateActivity;
import org.eldelio.activity.ShengciActivity;
import org.eldelio.activity.ShengciDetailActivity;
import org.eldelio.backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class WordBookTest {
    /** The device's Back key (the detail screen answers its book on the key, not on onBackPressed). */
    static void backKey(AppDriver d) {
        // A full press, down then up, goes through dispatchKeyEvent so the activity's own key
        // handling sees both halves; settle lets the resulting reload finish before the caller
        // reads the screen.
        d.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        d.settle();
    }

    @Test
    public void browsesByDateAndLetterAndReloadsWhenAWordIsRemoved() {
        AppDriver d = DictionaryTest.loggedIn();
        d.tap("生词本");
        assertTrue(d.activity() instanceof ShengciActivity);
        String s = d.screen();
        assertTrue(s, s.contains("2024-05-01") && s.contains("bonjour") && s.contains("已有1人记录该单词"));
        d.tap("按字母");
        s = d.screen();
        assertTrue(s, s.contains("B") && s.contains("bonjour"));

        d.tap("bonjour");
        assertTrue(d.activity() instanceof ShengciDetailActivity);
        assertTrue(d.screen().contains("[bɔ̃ʒuʁ]"));
        // The word starts selected because it was opened from the book, so this tap removes it and
        // "删除成功" confirms the removal.
        assertTrue(d.find("dict_sc").isSelected());
        d.tap("dict_sc");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        backKey(d);
        assertTrue(d.activity() instanceof ShengciActivity);
        assertFalse(d.screen().contains("bonjour"));
    }

    @Test
    public void aFailedReloadAfterAChangeKeepsTheShownWordsClickable() throws Exception {
        AppDriver d = DictionaryTest.loggedIn();
        d.tap("生词本");
        d.tap("按字母");
        d.tap("bonjour");
        d.tap("dict_sc");
        // With the server down, the reload on return fails and the nointernet toast shows. The
        // rows already shown stay in place, and once the server is back a tap on them still opens
        // the detail.
        Backend.stop();
        backKey(d);
        assertEquals(d.app.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertTrue(d.screen().contains("bonjour"));
        Backend.start(0);
        d.tap("bonjour");
        assertTrue(d.activity() instanceof ShengciDetailActivity);
    }

    @Test
    public void reAddingTheWordKeepsTheBookAndTheVerbOpensItsConjugation() {
        AppDriver d = DictionaryTest.loggedIn();
        d.tap("cidian");
        d.type("main_wordInput", "aller");
        d.tap("main_searchBtn");
        // This marks "aller" from the dictionary so it is in the book. On the book's detail the
        // first tap unmarks it and the second adds it again, so after Back the book still lists
        // it.
        d.tap("dict_sc");
        d.back();
        d.tap("生词本");
        d.tap("aller");
        d.tap("dict_sc");
        assertFalse(d.find("dict_sc").isSelected());
        d.tap("dict_sc");
        assertTrue(d.find("dict_sc").isSelected());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        d.tap("btn_conj");
        assertTrue(d.activity() instanceof ConjugateActivity);
        d.back();
        backKey(d);
        assertTrue(d.screen().contains("aller"));
    }
}
