/*
 * Displays the activity_ecoutemenu layout with the title hidden, blanking the title text on KitKat
 * and newer or dropping the title bar on older versions, and adds no other behavior.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import org.eldelio.R;

public class TikuAllActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTitle("");
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecoutemenu);
	}

}
