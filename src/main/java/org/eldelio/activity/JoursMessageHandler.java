/*
 * For message 333, posted by JoursLoadListener, copies the page-count string in message.obj into
 * pageCountText on this Handler's Looper thread; other codes are ignored.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class JoursMessageHandler extends Handler
{
	final JoursActivity activity;
	
	JoursMessageHandler(JoursActivity jourActivity)
	{
		activity = jourActivity;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);

		switch (message.what)
		{
		// 总页数加载完成
		case 333:
			activity.pageCountText = (String) message.obj;
			break;
		}

	};
}
