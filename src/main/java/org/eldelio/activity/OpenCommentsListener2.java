/*
 * Opens ZixunCommentsActivity with a slide-up transition, passing newsId as parent_id and
 * newsTitle as title. newsTitle is set when the article loads, so a tap before then passes its
 * earlier value.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;

class OpenCommentsListener2 implements View.OnClickListener {
	final ShakeZixunActivity activity;

	OpenCommentsListener2(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		// 跳转至全部评论界面
		Intent commentIntent = new Intent(activity.appContext, ZixunCommentsActivity.class);
		Bundle bundleData = new Bundle();
		bundleData.putString("parent_id", activity.newsId);
		bundleData.putString("title", activity.newsTitle);
		commentIntent.putExtras(bundleData);
		activity.startActivity(commentIntent);
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}
}
