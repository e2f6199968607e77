/*
 * Sends a comment for one item when the dialog's positive button is pressed. onClick reads the
 * searchC field and calls postComment, and the retry listeners call postComment again later. Each
 * call fills the adapter's shared requestParams and posts them with a new
 * PostCommentResponseListener that carries this item and the raw text.
 */
package org.eldelio.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.eldelio.R;
import org.eldelio.model.Address;

class PostCommentDialogListener implements DialogInterface.OnClickListener {
	private final LinearLayout dialogLayout;
	final CommentClickListener owner;
	private final Address comment;

	PostCommentDialogListener(CommentClickListener owner, LinearLayout ll, Address address) {
		this.owner = owner;
		this.dialogLayout = ll;
		this.comment = address;
	}
	
	final void postComment(String userId, String parentId, String content) {
		try {
			// The params live on the adapter, so this replaces whatever an earlier call stored
			// there.
			owner.adapter.requestParams = new AbRequestParams();
			owner.adapter.requestParams.put("user_id", userId);
			owner.adapter.requestParams.put("parent_id", parentId);
			// The text is URL-encoded, so "a b" becomes "a+b". If encoding throws, the request is
			// still sent, just without a content entry.
			String content_url = URLEncoder.encode(content, "UTF-8");
			owner.adapter.requestParams.put("content", content_url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e("neirong", userId + parentId + content);
		owner.adapter.httpUtil.post("http://app.example/parlons/acomment", owner.adapter.requestParams, new PostCommentResponseListener(this, comment, content));		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText commentET = (EditText) dialogLayout.findViewById(R.id.searchC);
		// isEmpty only checks length, so a text of two spaces passes this check and is sent.
		if (!TextUtils.isEmpty(commentET.getText().toString()))
			postComment(owner.adapter.preferences.getString("id", ""), comment.getCountry(),
					commentET.getText().toString());
		else
			Toast.makeText(owner.adapter.context, "评论不能为空", Toast.LENGTH_SHORT).show();
	}
}
