/*
 * Caches a simple-line row's text view and its owning SimpleLineAdapter.
 */
package org.eldelio.adapter;

import android.widget.TextView;

class SimpleLineViewHolder{
	TextView textView;
	final SimpleLineAdapter adapter;
	SimpleLineViewHolder(SimpleLineAdapter simpleLineAdapter) {
		this.adapter=simpleLineAdapter;
	}
}
