/*
 * Handles the comment dialog's negative button by doing nothing, so pressing it only closes the
 * dialog.
 */
package org.eldelio.adapter;

import android.content.DialogInterface;

class CommentCancelListener implements DialogInterface.OnClickListener {
	final CommentClickListener owner;

	CommentCancelListener(CommentClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
