/*
 * Reacts to confirm-dialog buttons for a TaolunDetailFragment: only button code -2 has an effect,
 * clearing the fragment's isReplying flag, and every other code is ignored.
 */
package org.eldelio.fragments;

import org.eldelio.views.ConfirmDialogListener;

class DialogButtonListener
	implements ConfirmDialogListener
{
	final TaolunDetailFragment fragment;

	DialogButtonListener(TaolunDetailFragment taolundetailfragment)
	{
		super();
		fragment = taolundetailfragment;
	}

	public void onButtonClick(int i)
	{
		switch (i)
		{
		default:
			break;

		case -2: 
			fragment.isReplying = false;
			break;
		}
	}
}
