/*
 * On click, finishes the activity hosting the given FoodDetailFragment, then sets no enter
 * animation and R.anim.right_back as the exit animation.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class BackClickListener2 implements View.OnClickListener {
    final FoodDetailFragment fragment;

    BackClickListener2(FoodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(0,
                R.anim.right_back);
    }
}
