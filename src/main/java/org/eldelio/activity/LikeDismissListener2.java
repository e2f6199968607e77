/*
 * Return button of the "like?" dialog from LikeResponseDialogListener; it only cancels the dialog,
 * so no like request is made.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeDismissListener2 implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseDialogListener owner;

    LikeDismissListener2(final LikeResponseDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog2) {
        sweetAlertDialog2.cancel();
    }
}
