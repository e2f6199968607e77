/*
 * Caches an InfoAdapter row's dynamic-height image, title, status badge and colour layout, plus
 * the adapter that created it.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.eldelio.views.DynamicHeightImageView;

class InfoViewHolder2{
	DynamicHeightImageView  picView;
	TextView titleView;
	ImageView statusView;
	RelativeLayout colorLayout;
	final InfoAdapter adapter;
	InfoViewHolder2(InfoAdapter infoAdapter) {
		this.adapter=infoAdapter;
	}
	
}
