/*
 * Reads the text typed into the dialog's layout and posts it as the weibo field for the stored
 * user id. The reply goes to a ProfileSubmitListener built around this listener.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cc.http.AbRequestParams;

import org.eldelio.R;

/**
 * 微博保存按钮事件
 */
class WeiboSaveClickListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;
   private final LinearLayout layout;

   WeiboSaveClickListener(userInfosetActivity activity, LinearLayout layout) {
      this.owner = activity;
      this.layout = layout;
   }

   private void saveWeibo(String userId, String weibo) {
                  // Each save replaces the activity's shared request parameters, so only user_id
                  // and weibo are sent.
                  owner.requestParams = new AbRequestParams();
      owner.requestParams.put("user_id", userId);
      owner.requestParams.put("weibo", weibo);
      owner.httpClient.post("http://api.example/account/ainfo", owner.requestParams, new ProfileSubmitListener(this));
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The field is found in the layout given to the constructor, and its text is sent unchanged,
      // so an empty field posts an empty value.
      EditText editText = (EditText) layout.findViewById(R.id.searchC);
      saveWeibo(owner.userPrefs.getString("id", ""), editText.getText().toString());
   }
}
