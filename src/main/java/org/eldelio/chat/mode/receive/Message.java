/*
 * Received chat message whose toMsg shows the sender number, then 说：, then the data text.
 */
package org.eldelio.chat.mode.receive;

public class Message extends Base {
	public int from;
	public int channal;
	public String data;

	
	@Override
	public String toMsg() {
		return  from+"说："+data;
	}
}
