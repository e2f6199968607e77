/*
 * Sends a remove-like request after the user confirms the prompt that LikeResponseListener shows
 * for an existing like. onClick closes the prompt and checks the login flag before it calls
 * deleteLike. The reply goes to UnlikeResponseListener, whose retry path calls deleteLike again
 * with the same item.
 */
package org.eldelio.adapter;

import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import org.eldelio.model.Address;

class UnlikeDialogListener implements OnSweetClickListener {
	final LikeResponseListener owner;
	private final Address comment;

	UnlikeDialogListener(LikeResponseListener likeResponseListener, Address comment) {
		this.owner = likeResponseListener;
		this.comment = comment;
	}

	/**
	 * Both callers here pass the item's getCountry value as parent_id and "5" as type.
	 */
	final void deleteLike(String userId, String parentId, String type) {
		AbRequestParams abRequestParams = new AbRequestParams();
		abRequestParams.put("user_id", userId);
		abRequestParams.put("parent_id", parentId);
		abRequestParams.put("type", type);
		Log.e("content_dele", userId + "**" + parentId + "**" + type);
		owner.owner.adapter.httpUtil.post("http://app.example/comm/like_del", abRequestParams,
				new UnlikeResponseListener(this, comment));
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		if (owner.owner.adapter.preferences.getBoolean("isLogin", false)) {
			deleteLike(owner.owner.adapter.preferences.getString("id", ""), comment.getCountry(), "5");
		} else {
			Toast.makeText(owner.owner.adapter.context, "请登录示例社区后点赞...", Toast.LENGTH_SHORT).show();
		}
	}
}
