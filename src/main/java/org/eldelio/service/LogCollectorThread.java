/*
 * Performs one log collection on its own thread. Under the service lock it creates the log file,
 * narrows the process list to this app's pids, and runs logcat for about one second before
 * stopping it.
 */
package org.eldelio.service;

import android.util.Log;

import java.util.List;

class LogCollectorThread extends Thread {
	final LogService service;
	public LogCollectorThread(final LogService service) {
		super("LogCollectorThread");
		this.service = service;
		Log.d("LogService", "LogCollectorThread is create");

	}

	@Override
	public void run() {
		try {
			service.lock.acquire();
			try {
				service.createLogFile();
				List<ProcessInfo> proInfos = service.getAllProcessInfo();
				List<ProcessInfo> appInfos = service.getAppProcessInfoPid(proInfos);
				service.collectAppPids(appInfos);
				service.startLogcat();
				// The finally blocks stop logcat and release the lock even if a step throws; the
				// exception is then printed and passed to writeErrorLog.
				try {
					Thread.sleep(1000);
				} finally {
					service.stopLogcat();
				}
			} finally {
				service.lock.release();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			service.writeErrorLog(Log.getStackTraceString(localException));
		}
	}
}
