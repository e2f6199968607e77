/*
 * Opens the ad screen for the first carousel slide. It takes the first ad's type as the title and
 * its content as the content from the home fragment's arrays, reaching them through the load
 * listener, then applies the slide-in transition.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.AdActivity;

class FirstAdClickListener implements View.OnClickListener {
    final AdLoadListener listener;

    FirstAdClickListener(AdLoadListener adLoadListener) {
        this.listener = adLoadListener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.listener.fragment.getActivity(), AdActivity.class);
        Bundle value = new Bundle();
        value.putString("title", this.listener.fragment.adTypes[0]);
        value.putString("content", this.listener.fragment.adContents[0]);
        intent.putExtras(value);
        this.listener.fragment.startActivity(intent);
        // Called right after startActivity so the enter and hold animations apply to this launch.
        this.listener.fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
    }
}
