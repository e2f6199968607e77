/*
 * Offline notice; toMsg shows only user_id followed by 下线 and ignores the other fields.
 */
package org.eldelio.chat.mode.receive;

public class OffLine extends Base {
	public int user_id; 
	public int fd; 
	public String data;
	public int channal;
	public int from;
	@Override
	public String toMsg() {
		return user_id + "下线";
	}
	
}
