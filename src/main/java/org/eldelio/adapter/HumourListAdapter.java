/*
 * Shows one row per ContactInfo with its phone value as the title, and picks each row's background
 * from the login flag in preferences and the row position. Row views are looked up once per
 * inflated view and cached in a HumourViewHolder tag. Preferences are reread on every bind, so a
 * login change shows on the next redraw.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.ContactInfo;

public class HumourListAdapter extends BaseAdapter {

	Context context;
	ArrayList<ContactInfo> items;
	private Bitmap bitmap;

	private String url;
	private Typeface typeface;

	private SharedPreferences preferences;

	private AbHttpUtil httpUtil;
	ContactInfo currentItem;


	public HumourListAdapter(ArrayList<ContactInfo> items, Context context) {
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
		currentItem = items.get(position);
		preferences = context.getSharedPreferences("lcf_User",
				Context.MODE_PRIVATE);

		HumourViewHolder holder;

		if (convertView == null) {
			holder = new HumourViewHolder(this);
			httpUtil = AbHttpUtil.getInstance(context);
			convertView = View.inflate(context, R.layout.humourlistitem, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			holder.divider = (ImageView) convertView.findViewById(R.id.iv_line);
			// The font asset is loaded once per inflated row, not on every bind.
			typeface = Typeface.createFromAsset(context.getAssets(),
					"font/segoeui.ttf");
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.yfll);
			convertView.setTag(holder);
		} else {
			holder = (HumourViewHolder) convertView.getTag();
		}
		holder.title.setText(currentItem.getPhone());

			// Applied on every bind, this sets the left, top and right padding to zero and the
			// bottom padding to 50 pixels.
			holder.title.setPadding(0, 0, 0, 50);
	

		// Logged-in users see the first background on every row; otherwise positions 0 to 5 get it
		// and position 6 onward gets the second one.
		if (preferences.getBoolean("isLogin", false)) {
			holder.container.setBackgroundResource(R.drawable.yyitemselector);
		} else {
			if (position > 5) {
				holder.container
						.setBackgroundResource(R.drawable.yyitemselector2);
			} else {
				holder.container
						.setBackgroundResource(R.drawable.yyitemselector);
			}
		}
		return convertView;
	}
}
