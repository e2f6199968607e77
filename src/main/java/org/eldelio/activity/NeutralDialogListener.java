/*
 * Dialog button handler with an empty body; clicking it runs no code of its own.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class NeutralDialogListener implements DialogInterface.OnClickListener {
    NeutralDialogListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
