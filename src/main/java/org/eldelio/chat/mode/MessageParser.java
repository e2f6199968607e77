/*
 * Turns a raw incoming message into a BaseMessage subclass in two passes. resolveClass hands the
 * message and MessageParser.class to a_2.a, then looks up the returned object's type field in
 * typeMap. parse then passes the same message to a_2.a again with the mapped class.
 */
package org.eldelio.chat.mode;

import java.util.HashMap;
import java.util.Map;

import org.eldelio.chat.mode.receive.BaseMessage;
import org.eldelio.chat.mode.receive.FromMessage;
import org.eldelio.chat.mode.receive.NewUserMessage;
import org.eldelio.chat.mode.receive.OfflineMessage;

public class MessageParser {

	public static Map<String,Class<?>> typeMap = new HashMap<String,Class<?>>();
	
	static {
		typeMap.put("newUser", NewUserMessage.class);
		typeMap.put("fromMsg", FromMessage.class);
		typeMap.put("offline", OfflineMessage.class);
	}
	
	public static BaseMessage parse(String message){
		BaseMessage base = null;
		if(message != null) {
			Class<?> clazz = resolveClass(message);
			if(clazz != null) {
				base = (BaseMessage) com.a.a.a_2.a(message, clazz);
			}
		}
		return base;
	}
	
	private static Class<?> resolveClass(String message){
		
		Class<?> clazz = null;
		if(message != null) {
			MessageParser p = com.a.a.a_2.a(message, MessageParser.class);
			// A type missing from typeMap gives null here, and parse then returns null.
			clazz = typeMap.get(p.type);
		}
		
		return clazz;
	}
	
	public String type;
	
}
