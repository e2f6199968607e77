/*
 * Dialog click listener that keeps a BindActivity reference but does nothing when any dialog
 * button is pressed.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class BindDialogListener implements DialogInterface.OnClickListener {

    final BindActivity activity;
    BindDialogListener(BindActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
