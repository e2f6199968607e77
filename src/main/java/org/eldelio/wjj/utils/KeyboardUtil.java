/*
 * Shows and hides the soft keyboard for one EditText and remembers which of the two it did last.
 * showKeyboard first lets the field take focus in touch mode and focuses it, because the input
 * method opens only for a focused view; hideKeyboard closes it through the field's window token.
 */
package org.eldelio.wjj.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Opens and closes the keyboard for the answer field, which takes no touch focus of its own. */
public class KeyboardUtil {
    private final EditText editText;
    private final InputMethodManager imm;
    /**
     * Reflects only the last call made here, not a keyboard that the user closed some other way.
     */
    private boolean shown;

    public KeyboardUtil(Activity activity, Context context, EditText editText) {
        this.editText = editText;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showKeyboard() {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        shown = true;
    }

    public void hideKeyboard() {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
