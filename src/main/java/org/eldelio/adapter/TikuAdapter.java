/*
 * Binds question-bank entries to list rows: each row shows "#" plus the entry id, an icon chosen
 * by the type code, the answer count with a fixed label, and a status icon chosen by the result
 * code. Views are looked up once per inflated row and reused through the holder in its tag.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.entities.Tiku;

public class TikuAdapter extends BaseAdapter {
	ArrayList<Tiku> tikulist;
	Context context;
	Tiku tiku;
	int flag;

	public TikuAdapter(ArrayList<Tiku> list, Context context) {
		super();
		tikulist = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return tikulist.size();
	}

	@Override
	public Object getItem(int position) {
		return tikulist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		tiku = tikulist.get(position);
		viewHold view;
		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.tikulistitem, null);
			view.tihao = (TextView) convertView.findViewById(R.id.tihao);
			view.renshu = (TextView) convertView.findViewById(R.id.renshu);
			view.zhuangtai = (ImageView) convertView.findViewById(R.id.zhuangtai);
			view.type = (ImageView) convertView.findViewById(R.id.type_img);

			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		view.tihao.setText("#" + tiku.getId());
		// Type codes "1", "2" and "4" each select an icon; any other code sets no background
		// during this bind.
		if (tiku.getType().equals("2")) {
			view.type.setBackgroundResource(R.drawable.tiankong);
		} else if (tiku.getType().equals("1")) {
			view.type.setBackgroundResource(R.drawable.choose);
		} else if (tiku.getType().equals("4")) {
			view.type.setBackgroundResource(R.drawable.translate);
		}
		// E.g. a total of 12 gives "12 人已回答".
		view.renshu.setText(tiku.getTotal() + " " + "人已回答");
		// The result must be an integer string or parseInt throws NumberFormatException; 0 shows
		// the wrong icon, 1 the right icon, and any other number, such as -1 or 2, the unanswered
		// icon.
		flag = Integer.parseInt(tiku.getResult());
		if (flag == 0) {
			view.zhuangtai.setBackgroundResource(R.drawable.wrong_s);
		} else if (flag == 1) {
			view.zhuangtai.setBackgroundResource(R.drawable.right_s);
		} else {
			view.zhuangtai.setBackgroundResource(R.drawable.noanswer);
		}
		return convertView;
	}

	/**
	 * Per-row view cache stored in the row's tag.
	 */
	class viewHold {
		TextView tihao, renshu;
		ImageView zhuangtai, type;
	}

}
