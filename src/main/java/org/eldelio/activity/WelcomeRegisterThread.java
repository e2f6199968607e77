/*
 * Background thread that passes WelcomeActivity's handler, updateUrl, downloadUrl and installed
 * versionCode and versionName to AppRegistrar.registerVersion, so the call runs off the main
 * thread.
 */
package org.eldelio.activity;

import org.eldelio.util.AppRegistrar;

class WelcomeRegisterThread extends Thread {
	final WelcomeCodeResponseListener parent;

	WelcomeRegisterThread(WelcomeCodeResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		AppRegistrar.registerVersion(parent.activity, parent.activity.handler, true, parent.activity.updateUrl, parent.activity.downloadUrl,
				WelcomeActivity.packageInfo.versionCode, WelcomeActivity.packageInfo.versionName);
	}
}
