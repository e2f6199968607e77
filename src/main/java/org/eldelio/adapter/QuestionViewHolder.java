/*
 * Caches one question row's number, count, type and status views.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class QuestionViewHolder {

	final QuestionListAdapter owner;
	ImageView statusView;
	ImageView typeView;
	TextView numberView;
	TextView countView;

	QuestionViewHolder(QuestionListAdapter ownerIn) {
		owner = ownerIn;
	}

}
