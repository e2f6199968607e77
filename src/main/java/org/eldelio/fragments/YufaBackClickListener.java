/*
 * Closes the hosting activity on tap and plays the right_back exit animation. The enter animation
 * is 0, which means none.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class YufaBackClickListener implements View.OnClickListener {
    final YufaDetailFragment owner;

    YufaBackClickListener(YufaDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.getActivity().finish();
        this.owner.getActivity().overridePendingTransition(0, R.anim.right_back);
    }
}
