/*
 * Reads the text typed into the dialog's layout and posts it as the wechat field for the stored
 * user id. WechatSaveResponseListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cc.http.AbRequestParams;

import org.eldelio.R;

class WechatSaveClickListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;
   private final LinearLayout layout;

   WechatSaveClickListener(userInfosetActivity activity, LinearLayout layout) {
      this.owner = activity;
      this.layout = layout;
   }

   private void saveWechat(String userId, String wechat) {
                  // The activity's shared parameters are replaced on each save, so only user_id
                  // and wechat are sent.
                  owner.requestParams = new AbRequestParams();
      owner.requestParams.put("user_id", userId);
      owner.requestParams.put("wechat", wechat);
      owner.httpClient.post("http://api.example/account/ainfo", owner.requestParams, new WechatSaveResponseListener(this));
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The text is read from the layout given to the constructor and sent as typed, so an empty
      // field posts an empty value.
      EditText editText = (EditText) layout.findViewById(R.id.searchC);
      saveWechat(owner.userPrefs.getString("id", ""), editText.getText().toString());
   }
}
