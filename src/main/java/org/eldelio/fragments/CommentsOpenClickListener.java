/*
 * Opens ZixunCommentsActivity for the current article, passing articleId as parent_id and typeTag
 * as title in a bundle. The slide-up transition plays afterwards.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import org.eldelio.R;
import org.eldelio.activity.ZixunCommentsActivity;

class CommentsOpenClickListener implements OnClickListener {
	CommentsOpenClickListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	final HumourDetailFragment owner;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(),
				ZixunCommentsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("parent_id", owner.articleId);
		bundle.putString("title", owner.typeTag);
		intent.putExtras(bundle);
		owner.startActivity(intent);
		
		// Comes after startActivity because overridePendingTransition applies to the transition
		// that was just started.
		owner.getActivity().overridePendingTransition(R.anim.slide_up_in,
				R.anim.slide_up_out);
	}
}
