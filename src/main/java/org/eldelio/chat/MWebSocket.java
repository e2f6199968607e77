/*
 * Wraps a Java-WebSocket client as one shared connection and fans its events out to named
 * SocketLitern listeners held in a static map. installce creates the instance on first use or
 * after the previous one has closed; otherwise it hands back the existing one, which callers then
 * connect. Every open, message, close and error event is forwarded to each registered listener. A
 * close also builds a fresh, unconnected instance for the next caller.
 */
package org.eldelio.chat;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;

public class MWebSocket extends WebSocketClient {

    /**
     * The map is keyed by name, so adding under an existing name replaces that listener. Because
     * it is static, listeners carry over to the instance created after a close.
     */
    private static Map<String, SocketLitern> clientListener = new HashMap<>();

    /**
     * Null listeners are dropped rather than stored, so the event loops never call through a null
     * value.
     */
    public static void addListener(String name, SocketLitern client){
        if(client != null)
            clientListener.put(name, client);
    }

    public static void removeListener(String name){
        clientListener.remove(name);
    }

    private static void clearAllListener(){
        clientListener.clear();
    }

    private static MWebSocket mWebSocket;

    private MWebSocket(URI serverUri, Draft draft){
        super( serverUri, draft );

        if(clientListener == null)
            throw new RuntimeException("addListener");
    }

    public static MWebSocket installce(){
        return installce(System.getProperty("eldelio.chat", "ws://203.0.113.10:9505"));
    }

    /**
     * While an open instance exists, the uri argument is ignored, so a call with a different URI
     * still returns the old connection. A malformed URI is rethrown as an unchecked
     * RuntimeException.
     */
    public static MWebSocket installce(String uri){
        if(mWebSocket == null || mWebSocket.getConnection().isClosed()){
            try {
                mWebSocket = new MWebSocket(new URI( uri ), new Draft_10());
            } catch (URISyntaxException e) {
                throw new RuntimeException("Uri 有误");
            }
        }
        return mWebSocket;
    }

    public static MWebSocket get(){
        return mWebSocket;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Set<Map.Entry<String, SocketLitern>> entrySet = clientListener.entrySet();
        for(Map.Entry<String, SocketLitern> e : entrySet)
            e.getValue().onOpen(handshakedata);
    }

    /**
     * The try wraps the whole loop, so an exception from one listener is printed and the remaining
     * listeners miss that message.
     */
    @Override
    public void onMessage(String message) {
        try {
            Set<Map.Entry<String, SocketLitern>> entrySet = clientListener.entrySet();
            for(Map.Entry<String, SocketLitern> e : entrySet)
                e.getValue().onMessage(message);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After the listeners are told, installce finds the closed connection and replaces the static
     * instance. The new instance stays unconnected until someone calls connect on it.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        Set<Map.Entry<String, SocketLitern>> entrySet = clientListener.entrySet();
        for(Map.Entry<String, SocketLitern> e : entrySet)
            e.getValue().onClose(code, reason, remote);

        //关闭后重新创建实例
        installce(System.getProperty("eldelio.chat", "ws://203.0.113.10:9505"));
    }

    @Override
    public void onError(Exception ex) {
        Set<Map.Entry<String, SocketLitern>> entrySet = clientListener.entrySet();
        for(Map.Entry<String, SocketLitern> e : entrySet) {
            e.getValue().onError(ex);
            Log.e("test10", "onError ex:"+ex);
        }
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Closes the underlying connection directly with the given code and message.
     */
    public void closeConnection(int code, String message) {
        getConnection().closeConnection(code, message);
    }

}
