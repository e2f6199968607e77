/*
 * Handler for the welcome activity's messages. Every message, whatever its code, first clears
 * private messages and contacts through MessageDao2 and sets ListHistory to false. Code 111 hides
 * the progress bar and registers through AppRegistrar with the activity's handler. Code 112 opens
 * MainActivity and finishes the welcome screen. Code 1112 shows the update button.
 */
package org.eldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.database.MessageDao2;
import org.eldelio.util.AppRegistrar;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MessageDao2 messageDao = new MessageDao2(activity);
		messageDao.clearPrivateMessages();
		messageDao.clearContacts();
		activity.preferencesEditor.putBoolean("ListHistory", false).commit();

		switch (msg.what) {
		case 111:
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(8);
			}
			// A null or empty device ID registers at once and returns, so the check below only
			// sees non-empty IDs.
			if (TextUtils.isEmpty(activity.telephonyManager.getDeviceId())) {
				AppRegistrar registrar = new AppRegistrar(activity);
				registrar.register(activity.handler);
				return;
			}

			// A device ID equal to the fixed sixteen-digit string shows a toast and skips
			// registration.
			if (activity.telephonyManager.getDeviceId()
					.equals("0000000000000000")
					|| activity.telephonyManager.getDeviceId().equals("")) {
				Toast.makeText(activity, "无权限进入", Toast.LENGTH_LONG).show();
				return;
			} else { // 正常
				AppRegistrar registrar = new AppRegistrar(activity);
				registrar.register(activity.handler);
			}
			break;
		case 112:
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(8);
			}
			// With no device ID, MainActivity is still opened.
			if (TextUtils.isEmpty(activity.telephonyManager.getDeviceId())) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
				activity.finish();
			} else if (activity.telephonyManager.getDeviceId()
					.equals("0000000000000000")
					|| activity.telephonyManager.getDeviceId().equals("")) {
				// The fixed ID only gets a toast here, but the update button is still hidden after
				// every 112 branch.
				Toast.makeText(activity, "无权限进入", Toast.LENGTH_LONG).show();
			} else {
				TelephonyManager tm = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
				activity.finish();
			}
			activity.updateButton.setVisibility(View.INVISIBLE);
			break;
		case 1112:
			if (activity.updateButton != null) {
				activity.updateButton.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
}
