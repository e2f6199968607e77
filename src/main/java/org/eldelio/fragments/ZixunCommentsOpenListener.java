/*
 * Opens ZixunCommentsActivity for the current article. It passes parentId as parent_id and keyword
 * as title; ZixunArticleResponseHandler sets keyword from the article title.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.ZixunCommentsActivity;

/**
 * 打开评论页面的点击监听器
 */
class ZixunCommentsOpenListener implements View.OnClickListener {
	final ZixunDetailFragment fragment;

	ZixunCommentsOpenListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ZixunCommentsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("parent_id", fragment.parentId);
		bundle.putString("title", fragment.keyword);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
		// The slide-up transition is set right after startActivity so that it applies to this
		// launch.
		fragment.getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}
}
