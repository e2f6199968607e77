/*
 * Item click handler for the RendezvousActivity list. A logged-in user gets a visit recorded
 * through postVisit and then opens RendezvousPersonInfoActivity for the tapped entry; anyone else
 * only sees a toast asking them to log in.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class RendezvousItemClickListener implements AdapterView.OnItemClickListener {

    final RendezvousActivity activity;

    RendezvousItemClickListener(RendezvousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.prefs.getBoolean("isLogin", false)) {
            activity.postVisit(activity.items.get(position).getId());
            Intent intent = new Intent(activity,
                    RendezvousPersonInfoActivity.class);
            // The click position indexes activity.items directly, so the adapter must list the
            // items in the same order with nothing inserted before them.
            intent.putExtra("user_id", activity.items.get(position).getId());
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity,"请登录法语角后查看更多",Toast.LENGTH_SHORT).show();
        }

    }

}
