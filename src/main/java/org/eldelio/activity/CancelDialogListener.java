/*
 * Dialog button handler that does nothing on click, so closing is left to the dialog itself.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
