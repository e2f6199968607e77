/*
 * Per-row view holder for ShoutingAdapter, holding the row's text views, avatar, play, pause and
 * stop icons and layouts, a loading bar and a smooth progress bar, plus a reference back to the
 * adapter. It carries no behavior of its own; whoever builds the row fills the fields.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import org.eldelio.views.CircleImageView;

class ItemViewHolder2 {
	TextView titleView;
	TextView dateView;
	TextView durationView;
	TextView countView;
	CircleImageView avatar;
	ImageView playIcon;
	ImageView pauseIcon;
	ImageView stopIcon;
	RelativeLayout container;
	ProgressBar loadingBar;
	LinearLayout playLayout;
	LinearLayout pauseLayout;
	LinearLayout stopLayout;
	SmoothProgressBar progressBar;
	final ShoutingAdapter fragment;

	ItemViewHolder2(ShoutingAdapter fragment) {
		this.fragment = fragment;
	}
}
