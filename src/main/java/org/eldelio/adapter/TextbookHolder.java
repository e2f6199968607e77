/*
 * Caches the cover, text, download and flag views of one TextbookAdapter row.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextbookHolder {
	final TextbookAdapter owner;
	ImageView cover;
	TextView title;
	TextView intro;
	TextView date;
	ImageView download;
	ImageView vipFlag;
	TextbookHolder(TextbookAdapter thisAdapter){
		owner = thisAdapter;
	}
}
