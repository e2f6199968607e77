/*
 * Mapped to the newUser type; describe shows the name followed by the count in parentheses.
 */
package org.eldelio.chat.mode.receive;

public class NewUserMessage extends BaseMessage{

	public String name;
	public int uid;
	public String avatar;
	public int count; 
	@Override
	public String describe(){
		return name + ":(" + count +")上线";
	}
}
