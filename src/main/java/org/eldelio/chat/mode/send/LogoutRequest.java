/*
 * Outgoing request whose only field, cmd, is always set to "logout" by the constructor.
 */
package org.eldelio.chat.mode.send;

public class LogoutRequest {

    public String cmd;
    
    public LogoutRequest(){
    	cmd ="logout";
    }
}
