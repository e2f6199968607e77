/*
 * Closes the host activity when its view is clicked and replaces the default transition with the
 * right_back exit animation.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class BackClickListener3 implements View.OnClickListener
{
	final TaolunDetailFragment	outer;

	BackClickListener3(TaolunDetailFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onClick(View v)
	{
		outer.getActivity().finish();
		// This runs after finish() so the custom animation applies to this exit; 0 means no enter
		// animation.
		outer.getActivity().overridePendingTransition(0, R.anim.right_back);
	}
}
