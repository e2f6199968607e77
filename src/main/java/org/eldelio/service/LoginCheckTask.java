/*
 * Reconnects MsgService only when the isLogin preference is true; a missing preference counts as
 * false.
 */
package org.eldelio.service;

class LoginCheckTask implements Runnable {
	final MsgService service;
	LoginCheckTask(
            final MsgService service) {
        this.service = service;
    }

	@Override
	public void run() {
		if (service.userPrefs.getBoolean("isLogin", false)) {
			this.service.reconnect();
		}
	}
}
