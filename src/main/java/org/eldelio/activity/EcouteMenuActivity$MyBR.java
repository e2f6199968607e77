package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by EcouteMenuActivity for the login update action while that activity lives.
 */
public class EcouteMenuActivity$MyBR extends BroadcastReceiver {
	final EcouteMenuActivity activity;

	public EcouteMenuActivity$MyBR(EcouteMenuActivity val) {
		activity = val;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
	}
}
