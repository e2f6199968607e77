/*
 * Avatar click handler for a CommentAdapter row. It takes getCode of the row's item as the user
 * id, posts a visit through visitProfile, then opens RendezvousPersonInfoActivity with that id
 * under "user_id". The adapter's context must be an Activity because of the cast used for the
 * transition.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.RendezvousPersonInfoActivity;

class ProfileClickListener implements View.OnClickListener {
	private final int position;

	ProfileClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final CommentAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.visitProfile(adapter.items.get(position).getCode());
		Intent intent = new Intent(adapter.context,
				RendezvousPersonInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", adapter.items.get(position).getCode());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.otherin,
				R.anim.hold);
	}
}
