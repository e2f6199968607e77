/*
 * Opens the translator screen directly and picks item 1 of the first spinner. It then checks that
 * empty input is refused, that "merci" gives "谢谢" and shows `tv`, and that "au revoir" gets the
 * no-result toast.
 */
package org.eldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import org.eldelio.activity.TranslateActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    @Test
    public void translatesBetweenTheChosenLanguagesAndChecksTheInput() {
        AppDriver d = new AppDriver();
        // only the unused old home fragment opens it: the host opens it by intent
        d.start(TranslateActivity.class, null);
        ((Spinner) d.find("spinner1")).setSelection(1);
        // Settles so the spinner's selection reaches the screen before the first tap.
        d.settle();
        d.tap("翻译");
        assertEquals("翻译内容不能为空", ShadowToast.getTextOfLatestToast());
        d.type("source_content", "merci");
        d.tap("翻译");
        // Read straight after the tap.
        assertEquals("谢谢", ((TextView) d.find("result_content")).getText().toString());
        assertTrue(d.find("tv").isShown());
        d.type("source_content", "au revoir");
        d.tap("翻译");
        // The earlier toast is the empty-input one, so only a new toast passes this check.
        assertEquals("暂无翻译结果", ShadowToast.getTextOfLatestToast());
    }
}
