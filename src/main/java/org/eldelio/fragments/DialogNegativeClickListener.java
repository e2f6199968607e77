/*
 * Handles a HumourDetailFragment confirm dialog. Only the negative button clears the fragment's
 * submitting flag; any other button leaves it unchanged.
 */
package org.eldelio.fragments;

import android.content.DialogInterface;

import org.eldelio.views.ConfirmDialogListener;

class DialogNegativeClickListener implements ConfirmDialogListener {

    private final HumourDetailFragment fragment;

    DialogNegativeClickListener(HumourDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int button) {
        switch (button) {
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.submitting = false;
                break;
        }
    }
}
