/*
 * Caches child-view lookups per parent in a SparseArray stored as the parent's tag, so repeated
 * findView calls on a recycled row skip findViewById.
 */
package org.eldelio.activity;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View parent, int id) {
		// The parent's tag must be unset or such a cache; any other tag object fails this cast.
		SparseArray<View> tag = (SparseArray<View>) parent.getTag();
		if (tag == null) {
			tag = new SparseArray<View>();
			parent.setTag(tag);
		}

		View childView = tag.get(id);
		if (childView == null) {
			childView = parent.findViewById(id);
			tag.put(id, childView);
		}

		return (T) childView;
	}

}
