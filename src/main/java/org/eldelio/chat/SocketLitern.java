/*
 * Base class for MWebSocket listeners. Only onMessage must be implemented; the open, close and
 * error callbacks do nothing unless overridden.
 */
package org.eldelio.chat;

import org.java_websocket.handshake.ServerHandshake;

public abstract class SocketLitern {

    public void onOpen( ServerHandshake handshakedata ){}

    public abstract void onMessage( String message );

    public void onClose( int code, String reason, boolean remote ){}

    public void onError( Exception ex ){}
}
