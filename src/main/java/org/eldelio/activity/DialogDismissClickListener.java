/*
 * On click, removes the AbDialogUtil dialog tied to the clicked view's context, exactly as
 * DialogCloseClickListener does.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.util.AbDialogUtil;

class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onClick(View v) {
        AbDialogUtil.removeDialog(v.getContext());
    }
}
