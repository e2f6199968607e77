/*
 * Keeps one shared ChatSocket and a static map of MessageListener objects keyed by caller-chosen
 * strings. connect builds a new instance only when none exists or instance.i() returns true, and
 * the overrides taking an Exception, an h, an (int, String, boolean) or a String pass each event
 * on to every registered listener. After notifying listeners, the three-argument b calls connect
 * with the default server. Listeners must be added before events arrive to receive them, and the
 * map is shared by every instance.
 */
package org.eldelio.chat;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.a.e.h;

public class ChatSocket extends org.a.a.b {

	private static ChatSocket instance;

	/**
	 * Keyed by string, so adding a second listener under an existing key replaces the first one.
	 */
	private static Map<String, MessageListener> listeners = new HashMap<String, MessageListener>();

	public static void addListener(String key, MessageListener listener) {

		// Null listeners are skipped rather than stored, so the loops below never call a method on
		// null.
		if (listener != null) {
			listeners.put(key, listener);
		}
	}

	public static void removeListener(String key) {

		listeners.remove(key);
	}

	public static ChatSocket connect(String serverURI) {
		if (instance == null || instance.i()) {
			try {
				instance = new ChatSocket(new URI(serverURI), new org.a.b.d());
			} catch (URISyntaxException e) {
				throw new RuntimeException("Uri 有误");
			}
		}
		return instance;
	}

	public static ChatSocket connectDefault() {
		return connect("ws://203.0.113.10:9505");
	}

	public static ChatSocket getInstance() {
		return instance;
	}

	private ChatSocket(URI serverUri, org.a.b.a_2 draft) {
		super(serverUri, draft);
		if (listeners == null) {
			throw new RuntimeException("addListener");
		}
	}

	private static void clearListeners() {
		listeners.clear();
	}

	@Override
	public void a() {
		super.a();
	}

	// forwards the error to every registered listener
	@Override
	public void a(Exception arg0) {
		for (Map.Entry<String, MessageListener> entry : listeners.entrySet()) {
			entry.getValue().onError(arg0);
			Log.e("test10", "onError ex:" + arg0);
		}
	}

	@Override
	public void a(h arg0) {
		for (Map.Entry<String, MessageListener> entry : listeners.entrySet()) {
			entry.getValue().onHandshake(arg0);
		}
	}

	@Override
	public void b(int arg0, String arg1) {
		super.b(arg0, arg1);
	}

	@Override
	public void b(int arg0, String arg1, boolean arg2) {
		for (Map.Entry<String, MessageListener> entry : listeners.entrySet()) {
			entry.getValue().onClose(arg0, arg1, arg2);
		}
		// recreate the client for the default server
		connect("ws://203.0.113.10:9505");
	}

	@Override
	public void b(String arg0) {

		try{
		for (Map.Entry<String, MessageListener> entry : listeners.entrySet()) {
			entry.getValue().onMessage(arg0);
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
