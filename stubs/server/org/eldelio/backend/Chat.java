// Part of the backend stand-in: the chat server (login and message frames in, fromMsg frames out, history kept).
package org.eldelio.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import static org.eldelio.backend.Backend.*;

class Chat extends WebSocketServer {
    final Map<WebSocket, String> logins = new java.util.concurrent.ConcurrentHashMap<>();

    Chat(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    static Chat open() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(Integer.getInteger("backend.chatPort", 0))) {
            port = s.getLocalPort();
        }
        Chat c = new Chat(port);
        c.start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(20);
            }
        }
        return c;
    }

    /** Drops the open connections too, so that clients see the server go and reconnect to the next one. */
    @Override
    public void stop(int timeout) throws java.io.IOException, InterruptedException {
        for (WebSocket c : new java.util.ArrayList<>(connections())) c.closeConnection(1001, "stopped");
        super.stop(timeout);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        logins.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (Backend.class) {
            JsonObject m = JsonParser.parseString(message).getAsJsonObject();
            String cmd = s(m, "cmd"), fuid = s(m, "fuid");
            if (cmd.equals("login")) logins.put(conn, fuid);
            else if (cmd.equals("logout")) logins.remove(conn);
            if (!cmd.equals("message")) return;
            logins.putIfAbsent(conn, fuid);
            JsonObject u = user(fuid);
            boolean group = !"1".equals(s(m, "channal"));
            JsonObject msg = o("channal", s(m, "channal"), "cmd", "message", "data", m.get("data").isJsonPrimitive() ? m.get("data") : m.get("data").toString(),
                    "fuid", fuid, "tuid", s(m, "tuid"), "type", s(m, "type"), "ptype", s(m, "ptype"), "time", now());
            col(group ? "chat_group" : "chat_private").add(o("msg", msg, "user", o("name", s(u, "username"), "avatar", s(u, "avatar"))));
            JsonObject out = m.deepCopy();
            out.addProperty("cmd", "fromMsg");
            out.addProperty("name", s(u, "username"));
            out.addProperty("avatar", s(u, "avatar"));
            for (Map.Entry<WebSocket, String> e : logins.entrySet())
                if (e.getKey() != conn && (group || e.getValue().equals(s(m, "tuid")))) e.getKey().send(out.toString());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
