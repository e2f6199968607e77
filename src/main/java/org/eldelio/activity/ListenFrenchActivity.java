/*
 * Shows the listening screen: sets its layout and puts the tingli string resource into the title
 * bar supplied by the base activity.
 */
package org.eldelio.activity;

import android.os.Bundle;

import org.eldelio.R;
import org.eldelio.RedBaseActivity;

public class ListenFrenchActivity extends RedBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen_french);
		getTv_tile().setText(getResources().getString(R.string.tingli));
		
	}
	

}
