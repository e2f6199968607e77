/*
 * Turns incoming chat JSON into typed objects with fastjson. The cmd field selects a class from a
 * static table, and the whole text is then parsed into that class.
 */
package org.eldelio.chat.mode;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.eldelio.chat.mode.receive.Base;
import org.eldelio.chat.mode.receive.Message;
import org.eldelio.chat.mode.receive.NewUser;
import org.eldelio.chat.mode.receive.OffLine;

public class MesManage {

    public String cmd;

    /**
     * Maps cmd values to the classes that toObj builds; a cmd missing from this map makes toObj
     * return null.
     */
    public static Map<String, Class<?>> map = new HashMap<>();

    static {

        map.put("newUser", NewUser.class);

        map.put("fromMsg", Message.class);

        map.put("offline", OffLine.class);

    }

    /**
     * Parses the text twice, first into MesManage to read cmd and then into the mapped class. For
     * example, {"cmd":"fromMsg",...} yields a Message, while null input or an unknown cmd yields
     * null.
     */
    public static Base toObj(String s){

        if(s != null){
            Class<?> aClass = getCls(s);
            if(aClass != null){
                return (Base) JSON.parseObject(s, aClass);
            }
        }

        return null;
    }

    private static Class<?> getCls(String s){
        if(s != null){
            MesManage mesManage = JSON.parseObject(s, MesManage.class);
            return map.get(mesManage.cmd);
        }
        return null;
    }
}
