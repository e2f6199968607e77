/*
 * Finds the avatar, sender, time, brief text and container views of a message row once, in the
 * constructor. The adapter stores the holder as the SlideView's tag and sets the badge field
 * afterwards.
 */
package org.eldelio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.eldelio.R;
import org.eldelio.custom.BadgeView;

/**
 * 消息视图
 */
final class MessageViewHolder {
    BadgeView badge;
    final MessageListAdapter adapter;
    ImageView avatar;
    TextView briefText;
    ViewGroup container;
    TextView senderText;
    TextView timeText;
    /**
     * The view passed in must contain the message row layout; the adapter passes the SlideView
     * that wraps the inflated row.
     */
    MessageViewHolder(MessageListAdapter adapter,View view) {
        this.adapter = adapter;
        avatar  = (ImageView) view.findViewById(R.id.iv_user_head);
        senderText  = (TextView) view.findViewById(R.id.tv_msg_sender);
        timeText = (TextView) view.findViewById(R.id.tv_msg_time);
        briefText = (TextView) view.findViewById(R.id.tv_msg_bref);
        container = (ViewGroup) view.findViewById(R.id.holder);
    }
}
