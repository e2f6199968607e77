/*
 * Reads the text typed into the dialog's layout and posts it as the QQ field for the stored user
 * id. QqSaveResponseListener handles the reply.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cc.http.AbRequestParams;

import org.eldelio.R;

/**
 * QQ号码保存按钮事件
 */
class QqSaveClickListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;
   private final LinearLayout layout;

   QqSaveClickListener(userInfosetActivity activity, LinearLayout layout) {
      this.owner = activity;
      this.layout = layout;
   }

   private void saveQq(String userId, String qq) {
                  // Each save replaces the activity's shared request parameters, so only user_id
                  // and qq are sent.
                  owner.requestParams = new AbRequestParams();
      owner.requestParams.put("user_id", userId);
      owner.requestParams.put("qq", qq);
      owner.httpClient.post("http://api.example/account/ainfo", owner.requestParams, new QqSaveResponseListener(this));
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The field is looked up in the layout given to the constructor, and its text is sent as
      // typed, so an empty field posts an empty value.
      EditText editText = (EditText) layout.findViewById(R.id.searchC);
      saveQq(owner.userPrefs.getString("id", ""), editText.getText().toString());
   }
}
