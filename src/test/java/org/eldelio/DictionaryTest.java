/*
 * Drives the dictionary screen end to end through an AppDriver. A helper signs in seed user 2, and
 * each test then taps views by id or by label, types into the word field, and asserts on the
 * dumped screen text, on view selection and on the latest toast. The tests cover suggestion
 * lookup, starring and unstarring a word, and passing the word to the conjugation screen. They
 * also cover searching by button and by the keyboard's search action, refusing an empty field, an
 * unknown word, speaking the word, and a guest who opens the screen with a word extra.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import org.eldelio.activity.ConjugateActivity;
import org.eldelio.activity.DictionaryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /** Paul (id 2 of the seed) signed in through the login screen; ends on the tabs. */
    static AppDriver loggedIn() {
        // Each call builds a fresh driver, so the tests share no screen state, and the driver it
        // returns has already passed the login.
        AppDriver d = new AppDriver();
        Steps.start(d);
        Steps.login(d, "13800000002", "secret2");
        return d;
    }

    /**
     * Returns true only when the view exists and isShown holds, which means it and every parent
     * are visible; a view that is present inside a hidden parent counts as not shown.
     */
    static boolean shown(AppDriver d, String id) {
        View v = d.find(id);
        return v != null && v.isShown();
    }

    @Test
    public void looksUpWordsStarsThemAndOpensTheConjugation() {
        AppDriver d = loggedIn();
        d.tap("cidian");
        assertTrue(d.activity() instanceof DictionaryActivity);
        // With no word typed, the screen opens on a default entry whose phonetics are checked
        // here; the screen dump is the failure message.
        assertTrue(d.screen(), d.screen().contains("[bɔ̃ʒuʁ]"));
        assertTrue(d.find("dict_sc").isSelected());
        // The conjugation button is hidden for the default entry and is used only after a verb has
        // been picked.
        assertFalse(shown(d, "btn_conj"));

        d.type("main_wordInput", "al");
        assertTrue(shown(d, "lv"));
        // Picking the suggestion loads that entry, and its star starts unselected because this
        // user has not starred it.
        d.tap("aller");
        assertTrue(d.screen().contains("[ale]"));
        assertFalse(d.find("dict_sc").isSelected());
        d.tap("dict_sc");
        assertTrue(d.find("dict_sc").isSelected());
        // Each star toggle is checked twice, once by the selected state and once by its toast:
        // first added, then removed.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        d.tap("dict_sc");
        assertFalse(d.find("dict_sc").isSelected());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        d.tap("btn_conj");
        assertTrue(d.activity() instanceof ConjugateActivity);
        assertEquals("aller", d.activity().getIntent().getStringExtra("word"));
    }

    @Test
    public void searchesByButtonAndKeyboardAndRefusesAnEmptyField() {
        AppDriver d = loggedIn();
        d.tap("cidian");
        EditText et = (EditText) d.find("main_wordInput");
        d.type("main_wordInput", "avoir");
        d.tap("main_searchBtn");
        assertTrue(d.screen().contains("[avwaʁ]"));
        d.type("main_wordInput", "pomme");
        // Fires the keyboard's search action directly, because typing alone does not search;
        // settle lets the lookup finish before the screen is read.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.settle();
        assertTrue(d.screen().contains("[pɔm]"));
        assertFalse(shown(d, "btn_conj"));

        d.type("main_wordInput", "");
        // Clearing the field brings back the default entry rather than keeping the last result.
        assertTrue(d.screen().contains("[bɔ̃ʒuʁ]"));
        d.tap("main_searchBtn");
        assertEquals("请输入单词", ShadowToast.getTextOfLatestToast());

        d.type("main_wordInput", "zzz");
        d.tap("main_searchBtn");
        // An unknown word hides the star, and the typed text is still on screen instead of an
        // entry.
        assertFalse(shown(d, "dict_sc"));
        assertTrue(d.screen().contains("zzz"));
    }

    @Test
    public void speaksTheWordWhenTheHostHasAFrenchVoice() {
        AppDriver d = loggedIn();
        d.tap("cidian");
        d.tap("dict_icon");
        String s = d.screen();
        assertTrue(s, s.contains("(speaks) bonjour"));
    }

    @Test
    public void theStarAsksAGuestToLogIn() {
        AppDriver d = new AppDriver();
        // the shake screen opens it for a guest with the shaken word (its pick is random, so the host opens it likewise)
        Intent i = new Intent().putExtra("title", "pomme");
        // No login step runs here, so the title extra alone selects the word, and tapping the star
        // must ask the guest to log in.
        d.start(DictionaryActivity.class, i);
        assertTrue(d.screen().contains("[pɔm]"));
        d.tap("dict_sc");
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
    }
}
