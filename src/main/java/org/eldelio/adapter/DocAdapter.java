/*
 * Shows each Doc's name in a tv_doc row, passing the list and context to APPAdapter through the
 * constructor and reading them back in getView.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.Doc;

public class DocAdapter extends APPAdapter {

	public DocAdapter(List<Doc> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so rows are never
		// reused; the cast below requires the list to hold Doc entries.
		View ll_doc_item = LayoutInflater.from(context).inflate(R.layout.tv_doc, parent, false);
		TextView tv = (TextView) ll_doc_item.findViewById(R.id.tv_doc_title);
		Doc doc = (Doc) list.get(position);
		tv.setText(doc.getName());
		return ll_doc_item;
	}

}
