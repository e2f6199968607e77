/*
 * Thread that dismisses the page's progress dialog, then passes the fetched version strings and
 * the installed package's version code and name to AppRegistrar.checkUpdate.
 */
package org.eldelio.fragments;

class UpdateApplyThread extends Thread {
	final UpdateCheckListener listener;

	UpdateApplyThread(UpdateCheckListener paramAnonymous2) {
		listener = paramAnonymous2;
	}

	public void run() {
		listener.page.progressDialog.dismiss();
		org.eldelio.util.AppRegistrar.checkUpdate(listener.page.getActivity(),
				listener.page.handler, true, listener.page.versionText,
				listener.page.versionCode, FragmentPage_ME.packageInfo.versionCode,
				FragmentPage_ME.packageInfo.versionName);
	}
}
