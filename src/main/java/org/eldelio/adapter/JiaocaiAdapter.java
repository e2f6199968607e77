/*
 * Supplies the rows of a list of Jiaocai entries, each showing an image fetched from an address
 * built from the entry's picture value, the title, a count line and a VIP marker. getView binds
 * one entry per call and reuses inflated rows through a holder kept in the row's tag.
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
import org.eldelio.entities.Jiaocai;
import org.eldelio.utils.ImageDownLoader;
import org.eldelio.utils.LoaderBusinessEcoute;

public class JiaocaiAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Jiaocai> jiaocai_arraylist;
	private ImageDownLoader mImageDownLoader;
	private Jiaocai jiaocai;
	private AbHttpUtil util;
	private Bitmap bitmap;
	private String url;
	
	public JiaocaiAdapter(Context context, ArrayList<Jiaocai> jiaocai_arraylist) {

		this.context = context;
		this.jiaocai_arraylist = jiaocai_arraylist;

	}

	/**
	 * Reassigned on every getView call, to a new holder or to the one stored in the recycled row's
	 * tag, so it only refers to the row being bound.
	 */
	viewHold view = null;// 定义个内部类对象，类似数据库里的字段定义

	@Override
	public int getCount() {
		return jiaocai_arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return jiaocai_arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		jiaocai = jiaocai_arraylist.get(position);
		util = AbHttpUtil.getInstance(context);
		mImageDownLoader = new ImageDownLoader(context);
		// 给界面控件赋值要写到这个判断语句外面，不然无法执行
		if (convertView == null) {
			this.view = new viewHold();// 初始化内部类
			convertView = View.inflate(context, R.layout.itemjiaocai, null);

			view.jiaocaiimg = (ImageView) convertView
					.findViewById(R.id.jiaocaibookimg);
			view.jiaocaititle = (TextView) convertView
					.findViewById(R.id.jiaocaititle);
			view.jiaocaiintro = (TextView) convertView
					.findViewById(R.id.jiaocaiintro);
			view.jiaocaidate = (TextView) convertView
					.findViewById(R.id.jiaocaidate);
			view.jiaocaixiazai = (ImageView) convertView
					.findViewById(R.id.jiaocaidownload);
			view.vip_flag=(ImageView) convertView
					.findViewById(R.id.vip_flag);
			// Keeping the holder as the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}
		// The picture value is appended as is to a fixed base address, with no encoding.
		url="http://app.example/"+jiaocai.getPicture();
		LoaderBusinessEcoute.loadImage(url, view.jiaocaiimg);
		view.jiaocaititle.setText(jiaocai.getTitle());
		// For example, a num of 12 gives "共12篇".
		view.jiaocaidate.setText("共"+jiaocai.getNum()+"篇");
		// getIsVip() must not return null here; only exactly "1" shows the flag, and any other
		// value hides it, which also clears a flag left visible by a recycled row.
		if(jiaocai.getIsVip().equals("1")){
			this.view.vip_flag.setVisibility(View.VISIBLE);
		}else{
			this.view.vip_flag.setVisibility(View.GONE);
		}

		return convertView;
	}

	class viewHold {

		ImageView jiaocaiimg;

		TextView jiaocaititle;
		TextView jiaocaiintro;
		TextView jiaocaidate;
		ImageView jiaocaixiazai;
		ImageView vip_flag;

	}

}
