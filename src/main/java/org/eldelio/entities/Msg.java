/*
 * A serializable chat message. The private fields with accessors describe the message itself. The
 * public fields track local state: a file path, upload and load progress, success flags and
 * display flags. The public fields have no accessors, so callers read and write them directly.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class Msg implements Serializable {
    private String id;
    private String sender;
    private String name;
    private String avatar;
    private String type;
    private String content;
    private String time;
    /**
     * voicelength is text, so a caller must parse it to use it as a number.
     */
    private String voicelength;
    private String user_id;
    /**
     * sender_type has only a setter, so unlike receiver_type it cannot be read back through this
     * class.
     */
    private String sender_type;
    private String receiver_type;
    private String ptype;
    /**
     * read is a string, not a boolean, so callers compare its text.
     */
    private String read;
    /**
     * send has a setter but no getter, so nothing here reads it.
     */
    private boolean send;
    public String localFilePath;
    /**
     * These flags default to false. None of them is transient, so they are written along with the
     * message when it is serialized.
     */
    public boolean isSuccuess, isUpLoadSucess, isLoadSuccess, isShowing, isShowTime;
    /**
     * Both progress counters start at 0, and nothing here bounds them to a range.
     */
    public int loadProgress, upLoadProgress;

    public void setSend(boolean send) {
        this.send = send;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVoicelength() {
        return voicelength;
    }

    public void setVoicelength(String voicelength) {
        this.voicelength = voicelength;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSender_type(String sender_type) {
        this.sender_type = sender_type;
    }

    public String getReceiver_type() {
        return receiver_type;
    }

    public void setReceiver_type(String receiver_type) {
        this.receiver_type = receiver_type;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
