/*
 * Shows the installed version name from the package manager and wires the close control to
 * AboutCloseListener; a failed package lookup only leaves the version text unset.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import org.eldelio.R;

/**
 * 关于：应用名和版本号
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		try {
			((TextView) findViewById(R.id.about_version)).setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.about_close).setOnClickListener(new AboutCloseListener(this));
	}
}
