/*
 * Common supertype that parse returns; describe gives an empty string unless a subclass overrides
 * it.
 */
package org.eldelio.chat.mode.receive;

public class BaseMessage {

	public String describe(){
		return "";
	}
}
