/*
 * Builds the cells of a four-column menu grid whose items are numeric strings "0" to "17"; each
 * value selects an icon drawn above a label. The list can be reordered in place by moveItem, which
 * also records a position that getView leaves blank while setHideSelected(true) is in force. Every
 * getView call inflates a fresh cell sized to a quarter of the screen width, draws divider lines
 * by column and ignores convertView.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.eldelio.R;
import org.eldelio.util.ScreenMetrics;

public class MenuAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	/**
	 * Reassigned by each getView call to the label of the cell being built, so it only refers to
	 * the most recent cell.
	 */
	private TextView textView;
	/**
	 * Rows at three items per row, never read: 7 items give (7 - 1) / 3 + 1 = 3, and an empty list
	 * gives 1 because -1 / 3 truncates to 0.
	 */
	@SuppressWarnings("unused")
	private int rowCount;
	/**
	 * Position left blank by getView when hideSelected is true; set by moveItem's hide argument or
	 * directly.
	 */
	public int hiddenPosition;
	private boolean hideSelected;

	public MenuAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;

		// 根据列表长度计算每行3项时的行数
		rowCount = (items.size() - 1) / 3 + 1;
	}

	/**
	 * @param oldPosition
	 *            拖动的那项的pos
	 * @param newPosition
	 *            拖放的位置的pos
	 * @param hide
	 *            要隐藏的位置
	 * */
	public void moveItem(int oldPosition, int newPosition, int hide) {
		// moveItem itself never calls notifyDataSetChanged; the caller must refresh the grid to
		// show the new order.
		this.hiddenPosition = hide;
		Object item = getItem(oldPosition);
		// Moving down, the copy goes in after the target first, and removing the original then
		// shifts it into newPosition: [A,B,C,D] with 0 to 2 becomes [A,B,C,A,D] then [B,C,A,D].
		if (oldPosition < newPosition) {
			items.add(newPosition + 1, (String) item);
			items.remove(oldPosition);
		} else {
			// Moving up, the insert pushes the original one slot right, hence remove(oldPosition +
			// 1): [A,B,C,D] with 3 to 1 becomes [A,D,B,C,D] then [A,D,B,C]. Equal positions insert
			// and remove the same item, leaving the list unchanged.
			items.add(newPosition, (String) item);
			items.remove(oldPosition + 1);
		}
	}

	/**
	 * Read only in getView, so cells already drawn change only when the grid rebuilds them.
	 */
	public void setHideSelected(boolean hideSelected) {
		this.hideSelected = hideSelected;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflating a new cell on every call means no state carries over from a recycled view.
		View view =LayoutInflater.from(context).inflate(R.layout.main_right_menu_item, null);
		textView = (TextView) view.findViewById(R.id.menu_dictionary);
		ImageView topline=(ImageView) view.findViewById(R.id.topline);
		ImageView rightline=(ImageView) view.findViewById(R.id.rightline);
		ImageView bottomline=(ImageView) view.findViewById(R.id.bottomline);
		ImageView leftline=(ImageView) view.findViewById(R.id.leftline);
		
		// Columns 0 to 2 of each four-wide row get right and bottom dividers, column 3 only a
		// bottom one: position 5 (5 % 4 = 1) gets both, position 7 only the bottom.
		if (position%4==0||position%4==1||position%4==2) {
			rightline.setVisibility(View.VISIBLE);
			bottomline.setVisibility(View.VISIBLE);
		}
		if (position%4==3) {
			bottomline.setVisibility(View.VISIBLE);
		}
		// Each branch sets an icon and label; setCompoundDrawables draws with the bounds already
		// set on the drawable, hence setBounds to its minimum width and height first. Values
		// outside "0" to "17" keep the layout's default text.
		if (items.get(position).equals("0")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.ico_rendezvous);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.rendezvous);
		}
		if (items.get(position).equals("1")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.shengciben);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2shengciben);
		}
		if (items.get(position).equals("2")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.lcf_chat);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			// Unlike the other items, this label is a literal string rather than a resource.
			textView.setText("群聊");
		}
		if (items.get(position).equals("3")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.yufa);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2yufa);
		}
		if (items.get(position).equals("4")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.dict_photo);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2picture);
		}
		if (items.get(position).equals("5")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.xingming);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2xingming);
		}
		if (items.get(position).equals("6")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.shake);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.shake);
		}
		if (items.get(position).equals("7")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.meiriyiju);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2jours);
		}
		if (items.get(position).equals("8")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.taolunqu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2taolun);
		}
		if (items.get(position).equals("9")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.news);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2zixun);
		}
		if (items.get(position).equals("10")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.radio);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2radio);
		}
		if (items.get(position).equals("11")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.yanyu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2yanyu);
		}
		if (items.get(position).equals("12")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.recette);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2recette);
		}
		if (items.get(position).equals("13")) {
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.prof);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
			textView.setText(R.string.f2tutor);
		}
		   // INVISIBLE keeps the cell's space in the grid, so the items around it do not shift.
		   if (hideSelected&&position == hiddenPosition) {
			view.setVisibility(View.INVISIBLE);
		   }
		   if (items.get(position).equals("14")) {
				
				Drawable drawable = context.getResources().getDrawable(R.drawable.blague);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textView.setCompoundDrawables(null, drawable, null, null);
				textView.setText(R.string.f2humour);
		   }
		   if (items.get(position).equals("15")) {
				
				Drawable drawable = context.getResources().getDrawable(R.drawable.conjugaison);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textView.setCompoundDrawables(null, drawable, null, null);
				textView.setText(R.string.f2conjugate);
		   }
		   if (items.get(position).equals("16")) {
				
				Drawable drawable = context.getResources().getDrawable(R.drawable.faguowh);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textView.setCompoundDrawables(null, drawable, null, null);
				textView.setText(R.string.f2culture);
		   }
		   if (items.get(position).equals("17")) {
				
				Drawable drawable = context.getResources().getDrawable(R.drawable.fayuwenhua);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textView.setCompoundDrawables(null, drawable, null, null);
				textView.setText(R.string.f2fayuculture);
		   }
		// Width is a quarter of screenWidth, height that plus 8 dp in pixels: screenWidth 1080 and
		// density 3 give 270 by (int)(270 + 24.0) = 294.
		view.setLayoutParams(new AbsListView.LayoutParams(ScreenMetrics.screenWidth / 4,
                (int)(ScreenMetrics.screenWidth / 4 + 8.0F * ScreenMetrics.screenDensity)));

		return view;
	}
	
}
