/*
 * Confirms an edit dialog: it takes the text in the dialog's searchC field and posts it as "other"
 * with the stored user id, and FrenchUpdateResponseListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cc.http.AbRequestParams;

import org.eldelio.R;

class OtherFieldConfirmListener implements DialogInterface.OnClickListener {
    OtherFieldConfirmListener(userInfosetActivity host, LinearLayout dialogLayout) {
        this.host = host;
        this.dialogLayout = dialogLayout;
    }

    final userInfosetActivity host;
    private final LinearLayout dialogLayout;

    private void updateFrenchInfo(String user_id, String other) {
        // Builds a new parameter set in the activity's shared requestParams on each call, so no
        // earlier fields are carried over.
        host.requestParams = new AbRequestParams();
        host.requestParams.put("user_id", user_id);
        host.requestParams.put("other", other);
        host.httpClient.post("http://learning-site.example/account/afrench_update",
                host.requestParams, new FrenchUpdateResponseListener(this));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The typed text is sent as it is, even when empty.
        EditText frenchOtherEdit = (EditText) dialogLayout
                .findViewById(R.id.searchC);
        updateFrenchInfo(host.userPrefs.getString("id", ""),
                frenchOtherEdit.getText().toString());
    }
}
