/*
 * Lists Courseitem entries as rows with a rounded thumbnail, the course name, the range with its
 * lesson count, the type and a price. The constructor reads the screen width from
 * Common.getScreen. getView builds item_frenchcourse rows only when none is reused and caches
 * their children in a ViewHolder. It then measures the right-hand text column and has Picasso load
 * the course image as a square of that height with rounded corners. dip2px and px2dip are
 * standalone density conversions.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.eldelio.R;
import org.eldelio.entities.Courseitem;
import org.eldelio.utils.Common;
import org.eldelio.utils.RoundTransform;

public class FrenchCourseAdapter extends BaseAdapter {
	private Context mContext;
	private List<Courseitem> mCoureseitem;
	private int screenwidth = 0;

	public FrenchCourseAdapter(Context mContext, List<Courseitem> mCoureseitem) {
		super();
		this.mContext = mContext;
		this.mCoureseitem = mCoureseitem;
		int[] con = Common.getScreen(mContext);
		screenwidth = con[0];
	}

	@Override
	public int getCount() {
		return mCoureseitem.size();
	}

	@Override
	public Object getItem(int position) {
		return mCoureseitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewholder;
		if (convertView == null) {
			mViewholder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_frenchcourse, null);
			mViewholder.iv_pic = (ImageView) convertView
					.findViewById(R.id.item_iv);
			mViewholder.tv_coursename = (TextView) convertView
					.findViewById(R.id.course_name);
			mViewholder.tv_courseRange = (TextView) convertView
					.findViewById(R.id.course_range);
			mViewholder.tv_coursePrice = (TextView) convertView
					.findViewById(R.id.course_price);
			mViewholder.ly_right = (LinearLayout) convertView
					.findViewById(R.id.ly_right);

			mViewholder.tv_course_type = (TextView) convertView.findViewById(R.id.course_type);

			convertView.setTag(mViewholder);
		} else {
			mViewholder = (ViewHolder) convertView.getTag();
		}

		// Measuring with spec 0 (UNSPECIFIED, size 0) gives ly_right's natural height before
		// layout, and the thumbnail is sized to a square of that height so it lines up with the
		// text column.
		mViewholder.ly_right.measure(0, 0);
		int height = mViewholder.ly_right.getMeasuredHeight();
		Picasso.with(mContext)
				.load(mCoureseitem.get(position).getIv_img())
				.centerInside()
				.resize(height, height)
				.transform(new RoundTransform(15))
				.into(mViewholder.iv_pic);

		mViewholder.tv_coursename.setText(mCoureseitem.get(position)
				.getCourse_name());
		// Joins the range and the lesson count with a slash, followed by the lesson-hours suffix.
		String brief = mCoureseitem.get(position).getCourse_range() + "/"
				+ mCoureseitem.get(position).getLessionNum() + "课时";
		mViewholder.tv_courseRange.setText(brief);
		mViewholder.tv_course_type.setText(mCoureseitem.get(position).getType());
		// The price string is parsed to a Double and shown with two decimals after the yuan sign,
		// so "99" becomes "¥ 99.00"; String.format uses the default locale, which chooses the
		// decimal separator.
		mViewholder.tv_coursePrice.setText("¥ "
				+ String.format("%.2f",
						Double.valueOf(mCoureseitem.get(position).getCourse_price())));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_coursename, tv_courseRange, tv_coursePrice,tv_course_type;
		private ImageView iv_pic;
		private LinearLayout ly_right;

	}

	/**
	 * Converts dp to pixels, rounded to the nearest pixel: 10 dp at density 1.5 gives 10*1.5+0.5 =
	 * 15.5, cast to 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Reverses dip2px with the same rounding: 15 px at density 1.5 gives 10+0.5 = 10.5, cast to
	 * 10.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
