/*
 * Extends EaseConstant, so one class name exposes both the library's chat constants and these
 * app-level ones. The values are fixed strings that name list items, actions and account states.
 */
package org.eldelio.entities;

import com.hyphenate.easeui.EaseConstant;

public class ConstantChat extends EaseConstant{
	 public static final String NEW_FRIENDS_USERNAME = "item_new_friends"; //新朋友
	    public static final String GROUP_USERNAME = "item_groups";	//群组
	    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	    public static final String ACCOUNT_REMOVED = "account_removed";
	    public static final String ACCOUNT_CONFLICT = "conflict";
	    public static final String CHAT_ROOM = "item_chatroom";	//聊天室
	    public static final String CHAT_ROBOT = "item_robots";
	    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
