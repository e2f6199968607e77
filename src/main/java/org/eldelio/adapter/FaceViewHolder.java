/*
 * Caches one face row's image and text views, with its owning FaceAdapter.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FaceViewHolder {
	ImageView faceImage;
	TextView faceText;
	final FaceAdapter adapter;
	FaceViewHolder(FaceAdapter faceAdapter) {
		this.adapter=faceAdapter;
	}
}
