/*
 * Routes LogService broadcasts: each collect action starts a new LogCollectorThread, a switch
 * action calls switchLogFile directly on the receiver thread, and any other action does nothing.
 */
package org.eldelio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogCommandReceiver extends BroadcastReceiver {
	final LogService service;

	LogCommandReceiver(final LogService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		if (LogService.ACTION_COLLECT_LOG.equals(str)) {
			new LogCollectorThread(service).start();
		} else if (LogService.ACTION_SWITCH_LOG.equals(str))
			service.switchLogFile();
	}
}
