/*
 * Click handler that routes on the stored login flag. Logged-out users go to LoginActivity,
 * logged-in users go to userInfosetActivity, and both use the same transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class Record2LoginClickListener implements View.OnClickListener {
	Record2LoginClickListener(Record2Activity activity) {
	    this.activity = activity;
	  }

	  final Record2Activity activity;

	  public void onClick(View paramView) {
	    // A missing "isLogin" key counts as logged out.
	    if (!activity.preferences.getBoolean("isLogin", false)) {
	    	activity.startActivity(new Intent(activity, LoginActivity.class));
	    	activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
	    } else {
	    	activity.startActivity(new Intent(activity, userInfosetActivity.class));
	    	activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
	    }

	  }
}
