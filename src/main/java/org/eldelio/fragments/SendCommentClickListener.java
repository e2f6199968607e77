/*
 * Send button handler for CommentFragment. Signed-out users get a toast; for signed-in users the
 * editor text is posted under the stored user id.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

class SendCommentClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    SendCommentClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.prefs.getBoolean("isLogin", false)) {
            sendComment(fragment.editText.getText().toString());
        } else {
            Toast.makeText(fragment.context, "请先登录法语角", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendComment(String inputString) {
        // Only exactly empty text is refused, and the text sent keeps any emoticon tags.
        if (inputString.equals("")) {
            Toast.makeText(fragment.context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // A missing stored id is sent as an empty string.
            fragment.postComment(fragment.prefs.getString("id", ""), fragment.parentId, inputString);
        }
    }
}
