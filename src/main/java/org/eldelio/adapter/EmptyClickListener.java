/*
 * Click handler with an empty onClick, set on each comment's content view in
 * CommentAdapter.getView.
 */
package org.eldelio.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final CommentAdapter adapter;

	EmptyClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
