/*
 * Opens the ad screen for the second carousel slide, passing the second ad's type as the title and
 * its content as the content, read from the home fragment's arrays through the load listener, then
 * applies the slide-in transition.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.AdActivity;

class SecondAdClickListener implements View.OnClickListener {
    final AdLoadListener listener;

    SecondAdClickListener(AdLoadListener adLoadListener) {
        this.listener = adLoadListener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.listener.fragment.getActivity(), AdActivity.class);
        Bundle bundle = new Bundle();
        // This listener is attached only when the ad array has more than one entry, so index 1 was
        // set by the same response.
        bundle.putString("title", this.listener.fragment.adTypes[1]);
        bundle.putString("content", this.listener.fragment.adContents[1]);
        intent.putExtras(bundle);
        this.listener.fragment.startActivity(intent);
        this.listener.fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
    }
}
