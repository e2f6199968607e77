package org.eldelio.adapter;

import android.widget.LinearLayout;

import org.eldelio.views.ScaleImageView;

/**
 * Caches one info cell's picture and color views for reuse on recycle.
 */
class InfoViewHolder {

	final InfoListAdapter owner;
	ScaleImageView photoView;
	LinearLayout colorImage;
	LinearLayout colorBar;

	InfoViewHolder(InfoListAdapter ownerIn) {
		owner = ownerIn;
	}
}
