/*
 * Dialog button handler that cancels the dialog, then finishes BindActivity with the right_back
 * exit animation and no enter animation.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import org.eldelio.R;

class BindCancelListener implements DialogInterface.OnClickListener {

    final BindActivity activity;

    BindCancelListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
        // This call must follow finish() so the two animations apply to this close.
        activity.overridePendingTransition(0, R.anim.right_back);
    }
}
