/*
 * Caches the title, divider and container views of one HumourListAdapter row.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HumourViewHolder {
	final HumourListAdapter owner;
	TextView title;
	ImageView divider;
	RelativeLayout container;
	HumourViewHolder(HumourListAdapter thisAdapter){
		owner = thisAdapter;
	}
}
