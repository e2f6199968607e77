/*
 * Reads the text typed into the dialog's layout and posts it as the telephone field for the stored
 * user id. TelephoneSaveResponseListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cc.http.AbRequestParams;

import org.eldelio.R;

class TelephoneSaveClickListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;
   private final LinearLayout layout;

   TelephoneSaveClickListener(userInfosetActivity activity, LinearLayout layout) {
      this.owner = activity;
      this.layout = layout;
   }

   private void saveTelephone(String userId, String telephone) {
                  // A new parameter object replaces the activity's shared one on every save, so
                  // only user_id and telephone are sent.
                  owner.requestParams = new AbRequestParams();
      owner.requestParams.put("user_id", userId);
      owner.requestParams.put("telephone", telephone);
      owner.httpClient.post("http://api.example/account/ainfo", owner.requestParams, new TelephoneSaveResponseListener(this));
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The EditText comes from the layout passed in, and its text is posted unchecked, so an
      // empty or partial number is sent as is.
      EditText editText = (EditText) layout.findViewById(R.id.searchC);
      saveTelephone(owner.userPrefs.getString("id", ""), editText.getText().toString());
   }
}
