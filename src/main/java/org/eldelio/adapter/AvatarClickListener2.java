/*
 * Handles a tap on a comment's avatar. It records a visit for that commenter, then opens
 * RendezvousPersonInfoActivity with the commenter's code, avatar URL and region, using the otherin
 * and hold animations.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.RendezvousPersonInfoActivity;

class AvatarClickListener2 implements View.OnClickListener {
	final EmojiCommentAdapter owner;
	private final int position;

	AvatarClickListener2(EmojiCommentAdapter ownerIn, int position) {
		owner = ownerIn;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the row is bound, but the comment is read from the owner's
		// list at click time.
		owner.recordVisit(owner.comments.get(position).getCode());
		Intent intent = new Intent(owner.context,
				RendezvousPersonInfoActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("user_id", owner.comments.get(position)
				.getCode());
		bundle.putString("head",
				"http://site.example/uploads/avatar/"
						+ owner.comments.get(position).getName());
		bundle.putString("nicheng", owner.comments.get(position)
				.getRegion());

		intent.putExtras(bundle);
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(
				R.anim.otherin, R.anim.hold);
	}
}
