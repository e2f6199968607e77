/*
 * Mapped to the offline type; describe uses only uid, and the other fields are left for callers to
 * read.
 */
package org.eldelio.chat.mode.receive;

public class OfflineMessage extends BaseMessage{

	public int channel;
	public int uid;
	public int seq;
	public int status;
	public String reason;
	
	@Override
	public String describe(){
		return uid + "下线";
	}
}
