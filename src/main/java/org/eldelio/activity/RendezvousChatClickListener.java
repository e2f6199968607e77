/*
 * Click handler on RendezvousActivity that opens userInfosetActivity when the saved isLogin
 * preference is true and LoginActivity otherwise. A missing preference counts as logged out.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

class RendezvousChatClickListener implements View.OnClickListener {

    final RendezvousActivity activity;

    RendezvousChatClickListener(RendezvousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.getBoolean("isLogin", false)) {
            Intent intent1 = new Intent(activity, userInfosetActivity.class);
            activity.startActivity(intent1);
        } else {
            Intent intent2 = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent2);
        }
    }

}
