/*
 * Opens VIPinfoActivity with the member adapter's context when a VIP icon is clicked, and applies
 * a custom transition.
 */
package org.eldelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.VIPinfoActivity;

/**
 * VIP点击事件
 */
class VipClickListener implements View.OnClickListener{

    final MemberListAdapter adapter;
    VipClickListener(MemberListAdapter paramMemberListAdapter) {
        adapter = paramMemberListAdapter;
    }
    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(adapter.context,VIPinfoActivity.class);
        // overridePendingTransition takes effect only right after startActivity, and the cast
        // needs the adapter's context to be an Activity.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.otherin, R.anim.hold);
    }
}
