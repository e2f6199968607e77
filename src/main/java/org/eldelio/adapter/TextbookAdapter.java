/*
 * Shows one row per UserProfile2 with a cover image loaded by CommentImageLoader, a title, a count
 * line and a flag. The cover address is a fixed base plus getOccupation, the title comes from
 * getBirthday, the count from getPhone and the flag from getEmail. Row views are found once per
 * inflated view and kept in a TextbookHolder tag. The holder and the current item live in fields
 * rewritten on every bind.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.UserProfile2;
import org.eldelio.util.BitmapLoader;
import org.eldelio.util.CommentImageLoader;

public class TextbookAdapter extends BaseAdapter {
	private Context context;
	private UserProfile2 item;


	private ArrayList<UserProfile2> items;

	private AbHttpUtil httpUtil;
	private Bitmap bitmap;

	private String coverUrl;

	private BitmapLoader loader;
	TextbookHolder holder = null;

	public TextbookAdapter(Context context, ArrayList<UserProfile2> items) {
		this.context = context;
		this.items = items;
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
		item = items.get(position);

		httpUtil = AbHttpUtil.getInstance(context);
		loader = new BitmapLoader(context);
		if (convertView == null) {
			holder = new TextbookHolder(this);
			convertView = View.inflate(context, R.layout.itemjiaocai, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.jiaocaibookimg);
			holder.title = (TextView) convertView
					.findViewById(R.id.jiaocaititle);
			holder.intro = (TextView) convertView
					.findViewById(R.id.jiaocaiintro);
			holder.date = (TextView) convertView
					.findViewById(R.id.jiaocaidate);
			holder.download = (ImageView) convertView
					.findViewById(R.id.jiaocaidownload);
			holder.vipFlag = (ImageView) convertView.findViewById(R.id.vip_flag);
			convertView.setTag(holder);
		} else {
			holder = (TextbookHolder) convertView.getTag();
		}
		coverUrl = "http://content.example/" + item.getOccupation();
		CommentImageLoader.display(coverUrl, holder.cover);
		holder.title.setText(item.getBirthday());
		// The getPhone value is wrapped in fixed text before and after it, e.g. "12" becomes
		// "共12篇".
		holder.date.setText("共" + item.getPhone() + "篇");
		// Only the exact string "1" shows the flag; both branches set visibility, so a recycled
		// row never keeps the previous row's flag.
		if (item.getEmail().equals("1")) {
			holder.vipFlag.setVisibility(View.VISIBLE);
		}else{
			holder.vipFlag.setVisibility(View.GONE);
		}

		return convertView;
	}
}
