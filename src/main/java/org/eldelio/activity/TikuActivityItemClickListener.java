/*
 * Opens RendezvousPersonInfoActivity for a tapped row of the TikuActivity list.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;

class TikuActivityItemClickListener implements AdapterView.OnItemClickListener {

    final TikuActivity activity;

    TikuActivityItemClickListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The clicked row view's id serves as the user id, both for recordVisit and as the
        // "user_id" extra. Each row view must therefore carry its user's id, and the position and
        // id arguments go unused.
        this.activity.recordVisit(String.valueOf(view.getId()));
        Intent intent = new Intent(this.activity, RendezvousPersonInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", new StringBuilder(String.valueOf(view.getId())).toString());
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
    }
}
