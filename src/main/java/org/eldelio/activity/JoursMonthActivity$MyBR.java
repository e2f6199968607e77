/*
 * Refreshes a JoursMonthActivity's avatar view whenever a broadcast matching that activity's
 * updateAction arrives, choosing between the stored avatar and a default drawable.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class JoursMonthActivity$MyBR extends BroadcastReceiver{  
	final JoursMonthActivity activity;
	
	public JoursMonthActivity$MyBR(JoursMonthActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {  
		if(intent.getAction().equals(activity.updateAction)) {
			// Login state and the avatar file name are read from the activity's prefs when the
			// broadcast arrives, so a logout shows the default icon.
			if (activity.prefs.getBoolean("isLogin", false)) {
				AvatarImageLoader.display(
						"http://app.example/uploads/avatar/"
								+ activity.prefs.getString("head", ""), activity.avatarView);
			}
		else{
			AvatarImageLoader.display("", activity.avatarView, R.drawable.base_main_action_personal_normal); 
		}
	}
  }  
}
