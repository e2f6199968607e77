/*
 * Stores the index of the tapped choice in host.selectedIndex, the same field
 * BloodTypeConfirmListener reads when the choice is confirmed.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class BloodTypeSelectListener implements DialogInterface.OnClickListener {
    BloodTypeSelectListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.selectedIndex = which;
    }
}
