/*
 * Receiver holding a TingLiFragment reference; onReceive reads the intent's action and does
 * nothing further with it.
 */
package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TingLiFragment$MyBR extends BroadcastReceiver {
	final TingLiFragment fragment;
	
	
	public TingLiFragment$MyBR(TingLiFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
	}
}
