/*
 * One row of a message list, mapped from JSON through Gson's SerializedName keys and Serializable
 * so it can be passed whole. Every string starts non-null, with noread set to "0", so a JSON key
 * that is missing leaves a usable default rather than null.
 */
package org.eldelio.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.eldelio.custom.SlideView;

public class MessageListSender implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("sender_id")
	private String sender_id = "";
	@SerializedName("avatar")
	private String avatar = "";
	@SerializedName("sender")
	private String sender = "";
	@SerializedName("location")
	private String location = "";
	@SerializedName("time")
	private String time = "";
	@SerializedName("noread")
	private String noread = "0";
	
	/**
	 * These have no SerializedName, so Gson would map them only by field name; both start as "0".
	 */
	private String isHide = "0";
	private String isHistory = "0";
	
	public String getIsHistory() {
		return isHistory;
	}

	public void setIsHistory(String isHistory) {
		this.isHistory = isHistory;
	}

	public SlideView slideView;

	public MessageListSender() {

	}
	
	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNoread() {
		return noread;
	}

	public void setNoread(String noread) {
		this.noread = noread;
	}
	
	public String getIsHide() {
		return isHide;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}

	/**
	 * Prints location under the label city and leaves out isHide and isHistory.
	 */
	@Override
	public String toString() {
		return "Sender [sender_id=" + sender_id + ", avatar=" + avatar
				+ ", sender=" + sender + ", city=" + location + ", time="
				+ time + ", noread=" + noread + "]";
	}

	/**
	 * Equality rests on sender_id alone, so two rows with the same id but different counts or
	 * times compare equal, and a list's contains or remove matches by id.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof MessageListSender) {
			MessageListSender sender = (MessageListSender) o;
			return sender_id.equals(sender.getSender_id());
		}
		return false;
	}
}
