/*
 * Opens ZixunCommentsActivity for the current item, passing the item id under parent_id and the
 * activity's pendingId under title.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;

class ShakeHumourCommentsListener implements View.OnClickListener {

    final ShakeHumourActivity activity;
    ShakeHumourCommentsListener(ShakeHumourActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context,
                ZixunCommentsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("parent_id", activity.parentId);
        bundle.putString("title", activity.pendingId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The transition is set right after startActivity so that it applies to this launch.
        activity.overridePendingTransition(R.anim.slide_up_in,
                R.anim.slide_up_out);
    }

}
