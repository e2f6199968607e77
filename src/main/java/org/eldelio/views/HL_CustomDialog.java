/*
 * Wraps AlertDialog with a fluent Builder: the Builder makes the dialog when it is constructed,
 * each setter applies its value to it at once, and create returns that same dialog for the caller
 * to show. Only the positive and neutral buttons can be set this way, and each listener receives
 * the clicked button's constant.
 */
package org.eldelio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A titled message dialog with a confirm and a neutral button. */
public class HL_CustomDialog extends AlertDialog {

    protected HL_CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final HL_CustomDialog dialog;

        public Builder(Context context) {
            dialog = new HL_CustomDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener l) {
            dialog.setButton(BUTTON_POSITIVE, text, l);
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener l) {
            dialog.setButton(BUTTON_NEUTRAL, text, l);
            return this;
        }

        public HL_CustomDialog create() {
            return dialog;
        }
    }
}
