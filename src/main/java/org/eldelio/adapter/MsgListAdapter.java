/*
 * Lists MessageListSender conversations, each row wrapped in a SlideView that can be slid open to
 * show a delete area. getView binds the avatar, sender, time, location text and an unread badge,
 * stores the SlideView on the item, and sends delete clicks to an OnMsgItemClickListener together
 * with the row position. isEnabled later reads the stored SlideView, so whether a row is clickable
 * depends on its slide state after binding.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.eldelio.R;
import org.eldelio.custom.BadgeView;
import org.eldelio.custom.SlideView;
import org.eldelio.entities.MessageListSender;
import org.eldelio.utils.LoaderUtil;

public class MsgListAdapter extends BaseAdapter {
	SlideView.OnSlideListener slideListener;
	private Context context;
	private LayoutInflater inflater;
	private List<MessageListSender> messageListSenders;

	/**
	 * This listener must be set, through the constructor or setOnRightItemClickListener, before a
	 * delete click, because the click handler calls it without a null check.
	 */
	private OnMsgItemClickListener mListener = null;

	// 实现此接口，将监听丢出给外部处理
	public interface OnMsgItemClickListener {
		void onClick(View v, int position);
	}

	public MsgListAdapter(Context context, List<MessageListSender> list,
			SlideView.OnSlideListener listener, OnMsgItemClickListener temp) {
		this.context = context;
		messageListSenders = list;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListener = temp;
		slideListener = listener;
	}

	public int getCount() {
		return messageListSenders.size();
	}

	public Object getItem(int position) {
		return messageListSenders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		MessageListSender item = (MessageListSender) getItem(position);
		SlideView sv = item.slideView;
		// An item that has not been bound yet has no SlideView and counts as disabled.
		return sv == null ? false : sv.isClick();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Every row this method returns is a SlideView, so the cast holds for reused rows.
		SlideView slideView = (SlideView) convertView;
		MessageListSender messageListSender = messageListSenders.get(position);
		if (slideView == null) {
			View itemView = inflater.inflate(R.layout.msg_list_item, null);
			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);

			// The badge is created once per new row and anchored to the brief text view.
			holder.badge = new BadgeView(context, holder.tv_msg_bref);

			holder.badge.setBadgeBackgroundColor(context.getResources()
					.getColor(R.color.noread_color));
			holder.badge.setTextColor(Color.WHITE);
			slideView.setOnSlideListener(slideListener);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		// 头像已是完整地址时直接加载，否则补全地址
		if (messageListSender.getAvatar().contains("http://lcf.example/uploads/avatar/")) {
			LoaderUtil.loadImage(messageListSender.getAvatar(),
					holder.iv_user_head);
		} else {
			LoaderUtil.loadImage("http://lcf.example/uploads/avatar/" + messageListSender.getAvatar(), holder.iv_user_head);

		}
		holder.tv_msg_sender.setText(messageListSender.getSender());
		String time = messageListSender.getTime();
		int index = time.indexOf("-");
		int timeIndex = time.lastIndexOf(':');
		holder.tv_msg_time.setText(messageListSender.getTime());
		holder.tv_msg_bref.setText(messageListSender.getLocation());
		// Any unread value other than "0" is shown unchanged on the badge.
		if (!"0".equals(messageListSender.getNoread())) {
			holder.badge.setText(String.valueOf(messageListSender.getNoread()));
			holder.badge.show();
		} else {
			holder.badge.hide();
		}

		// A fresh listener on each bind captures the current position, so a recycled row reports
		// the entry it now shows.
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mListener.onClick(v, position);
			}
		});

		messageListSender.slideView = slideView;
		// Shrinking closes a row that was left slid open before it was recycled.
		messageListSender.slideView.shrink();
		return slideView;
	}

	public void setOnRightItemClickListener(OnMsgItemClickListener listener) {
		mListener = listener;
	}

	private final class ViewHolder {
		ImageView iv_user_head;
		TextView tv_msg_sender;
		TextView tv_msg_time;
		TextView tv_msg_bref;
		ViewGroup deleteHolder;
		BadgeView badge;

		ViewHolder(View view) {
			iv_user_head = (ImageView) view.findViewById(R.id.iv_user_head);
			tv_msg_sender = (TextView) view.findViewById(R.id.tv_msg_sender);
			tv_msg_time = (TextView) view.findViewById(R.id.tv_msg_time);
			tv_msg_bref = (TextView) view.findViewById(R.id.tv_msg_bref);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);

		}

	}
}
