/*
 * Return button of the "already liked" dialog built by LikeResponseDialogListener; it only cancels
 * the dialog and sends no request.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseDialogListener owner;

    DialogDismissListener(final LikeResponseDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog1) {
        sweetAlertDialog1.cancel();
    }
}
