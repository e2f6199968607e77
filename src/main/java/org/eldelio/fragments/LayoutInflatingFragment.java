/*
 * Fragment whose view is only the fragment_2 layout.
 */
package org.eldelio.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.eldelio.R;

/**
 * 加载布局文件的Fragment
 */
public class LayoutInflatingFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the view is not attached to container, and the top-level layout_
		// attributes of the layout have no parent to apply to.
		return inflater.inflate(R.layout.fragment_2, null);
	}
}
