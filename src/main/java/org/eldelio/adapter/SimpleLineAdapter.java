/*
 * Lists ChatSession names, one text row each, in a font loaded from the segoeui.ttf asset and
 * applied to every row. Rows are recycled through a SimpleLineViewHolder tag.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.ChatSession;

/**
 * @功能:列表适配器
 *
 */
public class SimpleLineAdapter extends BaseAdapter {
	Context context;
	ArrayList<ChatSession> items;
	/**
	 * Holds whichever item getView handled last; it is rewritten on each call.
	 */
	ChatSession currentItem;
	private Typeface typeface;
	
	public SimpleLineAdapter(ArrayList<ChatSession> items,Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem=items.get(position);
		SimpleLineViewHolder holder=null;
		if (convertView==null) {
			holder=new SimpleLineViewHolder(this);
			convertView=View.inflate(context, R.layout.simpleline, null);
			holder.textView=(TextView) convertView.findViewById(R.id.tv);
			// The font is loaded only when a new row is inflated and kept in the shared typeface
			// field, which recycled rows then reuse; each new row reloads it from assets.
			typeface = Typeface.createFromAsset(context.getAssets(),"font/segoeui.ttf");
			
			convertView.setTag(holder);
		}else {
			holder=(SimpleLineViewHolder) convertView.getTag();
		}
		
		//把自定义后的typeface应用到TextView上
		holder.textView.setTypeface(typeface);
		holder.textView.setText(currentItem.getName());
		return convertView;
	}

}
