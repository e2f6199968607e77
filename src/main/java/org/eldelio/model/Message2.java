package org.eldelio.model;

/**
 * One chat message as a mutable record: text fields with getters and setters, plus public
 * per-message flags and a local file path. All strings start null and all flags start false. Times
 * and voice lengths stay plain strings and are not parsed here.
 */
public class Message2 {
    private String id;
    private String name;
    private String sender;
    private String type;
    private String avatar;
    private String content;
    private String time;
    private String voicelength;
    private String userId;
    private String receiverType;
    private String ptype;
    private String read;
    /**
     * Public with no accessor; it stays null unless other code assigns it.
     */
    public String localFilePath;
    /**
     * Public flags with no accessors, all false on construction and not tied to any of the string
     * fields.
     */
    public boolean isSuccuss, selected, isUpLoadSucess, isShowing, isShowTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    /**
     * userId, receiverType, ptype and read have getters but no setters, so nothing in this class
     * assigns them and they read as null.
     */
    public String getUserId() {
        return userId;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public String getPtype() {
        return ptype;
    }

    public String getRead() {
        return read;
    }
}
