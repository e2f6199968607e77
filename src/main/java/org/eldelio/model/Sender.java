/*
 * A conversation partner in a message list: name, avatar, unread counts and last-message details
 * as strings, each with a getter and a setter. It is Serializable, except for the row view it
 * carries.
 */
package org.eldelio.model;

import java.io.Serializable;
import org.eldelio.custom.SlideView;

public class Sender implements Serializable {
    private String avatar;
    /**
     * location and time start as empty strings and noread starts as "0", so these are never null
     * unless a setter stores null; the other strings start null.
     */
    private String location = "";
    private String name;
    private String noread = "0";
    private String senderId;
    private String status;
    private String time = "";
    private String unreadCount;
    /**
     * Transient, so it is left out when the object is serialized, and a deserialized Sender has a
     * null slideView until one is assigned.
     */
    public transient SlideView slideView;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoread() {
        return noread;
    }

    public void setNoread(String noread) {
        this.noread = noread;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }
}
