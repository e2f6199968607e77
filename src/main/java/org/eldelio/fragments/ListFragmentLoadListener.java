/*
 * Runs when the AbFragment load finishes. It shows fragment.items as plain text rows in listView,
 * and calls showContentView only after the adapter is set.
 */
package org.eldelio.fragments;

import android.widget.ArrayAdapter;

import com.cc.fragment.AbFragment;

class ListFragmentLoadListener implements AbFragment.AbFragmentOnLoadListener {
	final SimpleListFragment fragment;

	ListFragmentLoadListener(SimpleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.items);
		fragment.listView.setAdapter(adapter);
		fragment.showContentView();
	}
}
