/*
 * Acts on the add-picture action sheet: the first option opens the camera through the activity and
 * the second starts an image picker, while any other index is ignored.
 */
package org.eldelio.activity;

import android.content.Intent;

import org.eldelio.views.ActionSheet;
import org.eldelio.views.ActionSheetListener;

class PictureSourceSelectListener implements ActionSheetListener{
    PictureSourceSelectListener(PictureGridItemClickListener host) {
        this.host = host;
    }

    final PictureGridItemClickListener host;

    /**
     * Dismissing the sheet needs no action.
     */
    @Override
    public void onDismissed(ActionSheet actionSheet,
                            boolean isCancel) {
    }

    @Override
    public void onItemSelected(ActionSheet actionSheet,
                               int index) {
        switch (index) {
            case 0:
                // 拍照
                host.host.openCamera();
                break;

            case 1:
                // 相册
                Intent photoPic = new Intent(
                        "android.intent.action.GET_CONTENT", null);
                photoPic.setType("image/*");
                // The picked image comes back to the activity's onActivityResult under request
                // code 3033.
                host.host.startActivityForResult(photoPic,
                        3033);
                break;
        }
    }
}
