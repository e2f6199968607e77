/*
 * Closes the hosting activity of the CultureDetailFragment when clicked, then sets
 * R.anim.right_back as the exit animation with no enter animation.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class CultureBackClickListener implements View.OnClickListener
{
    final CultureDetailFragment fragment;

    CultureBackClickListener(CultureDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        this.fragment.getActivity().finish();
        this.fragment.getActivity().overridePendingTransition(0, R.anim.right_back);
    }
}
