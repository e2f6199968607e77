/*
 * Receives message 334 from TopicLoadListener and stores its string payload as the activity's
 * totalPagesText; other messages are ignored.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class TopicHandler extends Handler {
	final TaolunActivity activity;

	TopicHandler(final TaolunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 334:
			activity.totalPagesText = (String) msg.obj;
		default:
			break;
		}
	}
}
