/*
 * Posts the chosen gender with the stored user id to the account endpoint, and
 * GenderSaveResponseListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import com.cc.http.AbRequestParams;

class GenderSaveClickListener implements DialogInterface.OnClickListener {
   final userInfosetActivity owner;

   GenderSaveClickListener(userInfosetActivity activity) {
      this.owner = activity;
   }
   private void saveGender(String userId, String gender) {
                  owner.requestParams = new AbRequestParams();
      owner.requestParams.put("user_id", userId);
      owner.requestParams.put("gender", gender);
      owner.httpClient.post("http://api.example/account/ainfo", owner.requestParams, new GenderSaveResponseListener(this));
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The gender sent is the dialog index plus one, so index 0 goes as "1" and index 1 as "2";
      // GenderSelectListener sets that index.
      saveGender(owner.userPrefs.getString("id", ""), (owner.selectedIndex + 1) + "");
   }
}
