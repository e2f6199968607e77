/*
 * Clears the activity's isSending flag when the dialog reports button -2; every other value falls
 * through to break and changes nothing.
 */
package org.eldelio.activity;

import org.eldelio.views.ConfirmDialogListener;

class ConfirmDialogButtonListener implements ConfirmDialogListener {
    final ShakeTaolunActivity activity;

    ConfirmDialogButtonListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int which) {
        switch(which) {
        case -2:
            this.activity.isSending = false;
        default:
            break;
        }

    }
}
