/*
 * On the nickname dialog's confirm button, reads the text typed into that dialog's searchC field
 * and hands it, with the stored user id, to the activity's saveUsername.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.eldelio.R;

class NicknameConfirmListener implements DialogInterface.OnClickListener {
    NicknameConfirmListener(NicknameEditClickListener host, LinearLayout dialogLayout) {
        this.host = host;
        this.dialogLayout = dialogLayout;
    }

    final NicknameEditClickListener host;
    private final LinearLayout dialogLayout;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Looks the field up in the layout inflated for this dialog, not in the activity's own
        // views.
        EditText usernameEdit = (EditText) dialogLayout
                .findViewById(R.id.searchC);
        host.host.saveUsername(host.host.userPrefs.getString("id", ""),
                usernameEdit.getText().toString());
    }
}
