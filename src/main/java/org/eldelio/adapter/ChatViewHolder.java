/*
 * Caches the views of one chat message row, looking each up once by id in the inflated row so
 * later binding needs no further lookups. The constructor also makes the owning ChatMessageAdapter
 * the touch listener of the text and picture views, so touches on those views are handled by that
 * adapter.
 */
package org.eldelio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.eldelio.R;

class ChatViewHolder {
    // 头像
    public ImageView headImage;
    // 发送时间
    public TextView sendTime;
    // 用户名
    public TextView userName;
    // 聊天内容
    public TextView contentText;
    // 图片
    public ImageView picImage;
    // 图片消息body
    public RelativeLayout picLayout;
    // 发送百分比
    public TextView loadProgress;
    // 百分比的layout
    public LinearLayout loadProgressLayout;
    /**
     * The constructor does not set this, so it stays 0 until the binding code assigns it.
     */
    public int position;

    // 语音消息
    public RelativeLayout voiceLayout;
    // 语音播放按钮
    public ImageView voiceImage;
    // 语音长度
    public TextView voiceLength;
    /**
     * The adapter passed to the constructor; the same object receives touch events from
     * contentText and picImage.
     */
    final ChatMessageAdapter owner;

    public ChatViewHolder(ChatMessageAdapter chatMessageAdapter, View convertView) {
        owner = chatMessageAdapter;
        headImage = (ImageView) convertView.findViewById(R.id.iv_userhead);
        sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
        userName = (TextView) convertView.findViewById(R.id.tv_username);
        contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
        picImage = (ImageView) convertView.findViewById(R.id.iv_pic);
        picLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pic);
        loadProgress = (TextView) convertView.findViewById(R.id.load_progress);
        loadProgressLayout = (LinearLayout) convertView.findViewById(R.id.ll_load_progress);
        // The row layout must contain tv_chatcontent and iv_pic, or these calls fail on a null
        // view.
        contentText.setOnTouchListener(chatMessageAdapter);
        picImage.setOnTouchListener(chatMessageAdapter);

        // The voice views get no listeners, and nothing here uses them, so a layout without these
        // ids only leaves them null.
        voiceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
        voiceImage = (ImageView) convertView.findViewById(R.id.iv_voice);
        voiceLength = (TextView) convertView.findViewById(R.id.tv_voice_length);
    }
}
