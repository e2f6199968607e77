/*
 * Opens a nickname edit dialog on click, built from a fresh dialogview layout with a cancel button
 * that does nothing and a confirm button that saves the typed name.
 */
package org.eldelio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.eldelio.R;

class NicknameEditClickListener implements View.OnClickListener {
    NicknameEditClickListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        LayoutInflater inflater = (LayoutInflater) host
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(
                R.layout.dialogview, null);
        builder.setView(dialogLayout);
        builder.setTitle("昵称修改");
        builder.setNegativeButton("取消", new NicknameCancelListener2(this));
        // The confirm listener gets the same dialogLayout shown in the dialog, so it reads exactly
        // the field the user typed into.
        builder.setPositiveButton("确定", new NicknameConfirmListener(this, dialogLayout));
        builder.create();
        builder.show();
    }
}
