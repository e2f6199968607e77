/*
 * For message 335, posted by HumourLoadListener, copies the page-count string in message.obj into
 * totalPagesText on this Handler's Looper thread; other codes are ignored.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class HumourMessageHandler extends Handler
{
	final HumourActivity activity;
	
	HumourMessageHandler(HumourActivity humourActivity)
	{
		activity = humourActivity;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		
		switch (message.what)
		{
			// 总页数加载完成
			case 335:
				activity.totalPagesText=(String)message.obj;
				break;
		}
		
	};
}
