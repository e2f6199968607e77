/*
 * Opens a comment entry dialog for the item at a fixed list position, or shows a login toast when
 * the stored login flag is false. The dialog view comes from the dialogview layout. Its positive
 * button passes that view and the item to PostCommentDialogListener, which reads the text and
 * sends it.
 */
package org.eldelio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.model.Address;

class CommentClickListener implements View.OnClickListener {
	private final int position;
	final ShoutingAdapter adapter;

	CommentClickListener(ShoutingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up at click time, so it is whatever sits at this index in
		// adapter.items when the click happens.
		Address pendingItem = adapter.items.get(position);
		if (adapter.preferences.getBoolean("isLogin", false)) {
			AlertDialog.Builder adb = new AlertDialog.Builder(adapter.context);
			
			LayoutInflater inflater = (LayoutInflater) adapter.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.dialogview, null);
			
			adb.setView(ll);
			adb.setTitle("评论");
			adb.setNegativeButton("取消", new CommentCancelListener(this));
			adb.setPositiveButton("确定", new PostCommentDialogListener(this, ll, pendingItem));
			adb.create();
			adb.show();
		} else {
			Toast.makeText(adapter.context, "请登录示例社区后评论...", Toast.LENGTH_SHORT).show();
		}
	}
}
