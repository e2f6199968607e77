/*
 * Logout request whose only field, cmd, starts as "logout".
 */
package org.eldelio.chat.mode.send;

public class Exit {

	public String cmd ="logout";
	
}
