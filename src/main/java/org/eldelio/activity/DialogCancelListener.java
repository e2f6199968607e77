/*
 * Confirm-dialog listener that clears ShakeHumourActivity's isBusy flag only when the dialog
 * reports -2; every other value is ignored.
 */
package org.eldelio.activity;

import org.eldelio.views.ConfirmDialogListener;

class DialogCancelListener implements ConfirmDialogListener {
    final ShakeHumourActivity activity;

    DialogCancelListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int which) {
        switch (which) {
            case -2:
                activity.isBusy = false;
                break;

            default:
                break;
        }
    }
}
