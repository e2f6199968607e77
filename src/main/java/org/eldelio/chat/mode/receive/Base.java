/*
 * Root type for received chat events; toMsg returns an empty display string unless overridden.
 */
package org.eldelio.chat.mode.receive;

public class Base {

	public String toMsg(){
		return "";
	}
}
