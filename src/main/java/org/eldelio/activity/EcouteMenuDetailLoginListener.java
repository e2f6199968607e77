/*
 * Login button on the menu detail screen. It opens LoginActivity when the stored isLogin flag is
 * absent or false, and userInfosetActivity otherwise, both with the otherin entry and hold
 * animations.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class EcouteMenuDetailLoginListener implements View.OnClickListener {

	final EcouteMenuDetailActivity	activity;

	EcouteMenuDetailLoginListener(EcouteMenuDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		if (!activity.userPrefs.getBoolean("isLogin", false))
		{
			activity.startActivity(new Intent(activity.context,LoginActivity.class));
			activity.overridePendingTransition(R.anim.otherin,R.anim.hold);
		}else{
			activity.startActivity(new Intent(activity.context,userInfosetActivity.class));
			activity.overridePendingTransition(R.anim.otherin,R.anim.hold);
		}
	}
}
