/*
 * Online notice whose toMsg shows name, then user_id in parentheses, then 上线.
 */
package org.eldelio.chat.mode.receive;

public class NewUser extends Base {
	
	public  String name;
	
	public String avatar;
	
	public int user_id;
	
	public int fd;

	@Override
	public String toMsg() {
		return name + ":(" + user_id + ")上线";
	}


	
	
}
