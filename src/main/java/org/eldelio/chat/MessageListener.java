/*
 * Base for event callbacks: only onMessage must be implemented, while onClose, onError and
 * onHandshake do nothing unless overridden.
 */
package org.eldelio.chat;

import org.a.e.h;

public abstract class MessageListener {

	public abstract void onMessage(String message);
	
	public void onClose(int i, String s, boolean b){
		
	}

	public void onError( Exception ex ){
	}   
	
	public void onHandshake(h handshakedata){
		
	}
	
}
