/*
 * Binds discussion topics to list rows showing the title, the author with post time, and an avatar
 * loaded from a URL built from the topic's image name. Child views are looked up once per inflated
 * row and reused through the holder kept in its tag.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Taolun;
import org.eldelio.utils.LoaderBusiness;
import org.eldelio.views.CircleImageView;

public class Taolun_Adapter extends BaseAdapter {
	ArrayList<Taolun> list;
	Context context;
	Taolun taolun;
	private Bitmap bitmap;
	private String url;
	private Typeface typeface;
	private AbHttpUtil mHttpUtil;

	public Taolun_Adapter(ArrayList<Taolun> list, Context context) {
		super();
		this.list = list;
		this.context = context;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holds the row being bound and is overwritten on every call.
		taolun = list.get(position);
		viewHold view;
		if (convertView == null) {
			view = new viewHold();
			mHttpUtil = AbHttpUtil.getInstance(context);
			convertView = View.inflate(context, R.layout.taolunlistitem, null);
			view.headimg = (CircleImageView) convertView
					.findViewById(R.id.headimg);
			view.listtitle = (TextView) convertView
					.findViewById(R.id.listitem_title);
			view.listothers = (TextView) convertView
					.findViewById(R.id.listitem_others);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		view.listtitle.setText(taolun.getTitle());
		// E.g. user "u1" and time "10:00" give "u1发表于10:00".
		view.listothers.setText(taolun.getUsername() + "发表于"
				+ taolun.getTime());

		url = "http://forum.example/uploads/avatar/" + taolun.getImg();
		// The avatar view is tagged with the same URL that is handed to the loader.
		view.headimg.setTag(url);
		LoaderBusiness.loadImage(url, view.headimg);

		return convertView;
	}

	/**
	 * Per-row view cache stored in the row's tag.
	 */
	class viewHold {
		CircleImageView headimg;
		TextView listtitle, listothers;
	}

}
