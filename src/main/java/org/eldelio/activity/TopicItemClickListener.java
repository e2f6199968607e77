/*
 * Opens the topic viewer pager for a tapped row once topics are loaded, passing pendingLoads as
 * "num" along with the row position. If the topic list is empty, it shows a toast and calls
 * loadTopicIds instead.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.util.ToastUtil;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TaolunActivity activity;

	TopicItemClickListener(final TaolunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long duration) {
		if (TaolunActivity.topics.size() > 0) {
			final Intent intent = new Intent(activity.context,
					TaolunViewpager2.class);
			final Bundle bundle = new Bundle();
			bundle.putInt("num", activity.pendingLoads);
			// Row 1 is sent as position 0, the same offset TikuItemClickListener uses.
			bundle.putInt("position", position - 1);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			ToastUtil.showToast(activity.context, "正在加载必须的数据");
			activity.loadTopicIds();
		}
	}

}
