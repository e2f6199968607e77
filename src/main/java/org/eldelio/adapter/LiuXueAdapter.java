/*
 * Shows each LiuXue entry's title in a tv_doc row, using the context and list fields inherited
 * from APPAdapter.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.LiuXue;

public class LiuXueAdapter extends APPAdapter {
	public LiuXueAdapter(List<LiuXue> list, Context context) {
		super(list, context);
	}
	public View getView(int position, View convertView,ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused; passing parent with
		// false gives the row the parent's layout params without attaching it.
		View ll_doc_item= LayoutInflater.from(context).inflate(R.layout.tv_doc, parent,false);
		TextView tv = (TextView)ll_doc_item.findViewById(R.id.tv_doc_title);
		LiuXue liuxue = (LiuXue) list.get(position);
		tv.setText(liuxue.getTitle());
		return ll_doc_item;
	}
}
