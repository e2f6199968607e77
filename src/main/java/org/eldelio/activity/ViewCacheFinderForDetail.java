/*
 * Keeps a SparseArray of found child views in the container's tag; a missing entry triggers
 * findViewById and is stored for later calls.
 */
package org.eldelio.activity;

import android.util.SparseArray;
import android.view.View;

public class ViewCacheFinderForDetail {
	public static <T extends View> T findCachedView(View container,
			int id) {
		SparseArray<View> cache = (SparseArray<View>) container.getTag();
		if (cache == null) {
			cache = new SparseArray<View>();
			container.setTag(cache);
		}

		T view = (T) cache.get(id);
		if (view == null) {
			view = (T) container.findViewById(id);
			cache.put(id, view);
		}

		return view;
	}
}
