/*
 * Caches a grid row's scale image, title and the two linear layouts found in it, together with its
 * owning InfoGridAdapter.
 */
package org.eldelio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.eldelio.views.ScaleImageView;

class InfoGridViewHolder {
	ScaleImageView picView;
	TextView titleView;
	LinearLayout colorLayout;
	LinearLayout imageLayout;
	final InfoGridAdapter adapter;
	InfoGridViewHolder(InfoGridAdapter infoGridAdapter) {
		this.adapter=infoGridAdapter;
	}
	
}
