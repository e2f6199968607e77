/*
 * Mapped to the fromMsg type; describe puts the numeric fuid before the content text.
 */
package org.eldelio.chat.mode.receive;

public class FromMessage extends BaseMessage{

	public int fuid;
	public int ftype;
	public String content;
	
	@Override
	public String describe(){
		return fuid + "说：" + content;
	}
}
