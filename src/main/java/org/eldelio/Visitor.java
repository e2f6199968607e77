/*
 * Plain holder for one visitor record: avatar file name, visit time, user id and user name, all
 * kept as strings and set field by field.
 */
package org.eldelio;

/**
 * 来访者（ami/avisits 的一行）
 */
public class Visitor {
	private String avatar, time, user_id, user_name;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
