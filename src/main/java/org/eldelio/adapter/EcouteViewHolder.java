/*
 * Caches the name, channel and circle-image views of one row, plus the EcouteAdapter that built
 * it.
 */
package org.eldelio.adapter;

import android.widget.TextView;

import org.eldelio.views.CircleImageView;

class EcouteViewHolder{
	TextView nameView;
	TextView channelView;
	CircleImageView circleView;
	
	final EcouteAdapter adapter;
	EcouteViewHolder(EcouteAdapter ecouteAdapter) {
		this.adapter=ecouteAdapter;
	}
}
