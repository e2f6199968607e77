/*
 * On the dialog's confirm button, submits the blood type chosen earlier to the account info
 * endpoint, and BloodTypeResponseListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import com.cc.http.AbRequestParams;

class BloodTypeConfirmListener implements DialogInterface.OnClickListener {
    BloodTypeConfirmListener(userInfosetActivity host, String[] bloodTypeChoice) {
        this.host = host;
        this.bloodTypeChoice = bloodTypeChoice;
    }

    final userInfosetActivity host;
    private final String[] bloodTypeChoice;

    private void updateBloodInfo(String user_id, String type) {
        // Replaces the activity's shared requestParams on each call, so only user_id and bloodtype
        // are sent.
        host.requestParams = new AbRequestParams();
        host.requestParams.put("user_id", user_id);
        host.requestParams.put("bloodtype", type);
        host.httpClient.post("http://learning-site.example/account/ainfo",
                host.requestParams, new BloodTypeResponseListener(this));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex must lie within bloodTypeChoice, or the lookup throws.
        updateBloodInfo(host.userPrefs.getString("id", ""),
                bloodTypeChoice[host.selectedIndex]);
    }
}
