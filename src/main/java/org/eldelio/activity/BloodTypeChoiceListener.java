/*
 * Records the tapped blood-type row in host.selectedIndex, which BloodTypeConfirmListener later
 * reads to pick the value it submits.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class BloodTypeChoiceListener implements DialogInterface.OnClickListener {
    BloodTypeChoiceListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.selectedIndex = which;
    }
}
