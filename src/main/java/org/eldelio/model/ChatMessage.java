/*
 * Serializable chat message exposed as public mutable fields with no accessors.
 */
package org.eldelio.model;

import java.io.Serializable;

/**
 * 聊天信息
 */
public class ChatMessage implements Serializable {

    private static final long SERIAL_ID = -6240488099748291325L;

    public int iconResId;// 发送信息的用户头像资源ID

    public String iconUrl; // 发送信息的用户头像URL

    public String content;// 聊天内容

    public String time;// 消息发送时间

    public int direction;// 消息方向


    @Override
    public String toString() {
        // The output labels differ from the field names: iconFromResId is iconResId, iconFromUrl
        // is iconUrl and fromOrTo is direction.
        return "ChatInfoEntity [iconFromResId=" + iconResId + ", iconFromUrl=" + iconUrl + ", content=" + content + ", time=" + time + ", fromOrTo=" + direction + "]";
    }

}
