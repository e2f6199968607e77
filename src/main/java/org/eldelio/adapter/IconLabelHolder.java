/*
 * Caches the icon and label views of one BindingListAdapter row.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconLabelHolder {
	ImageView icon;
	TextView label;
}
