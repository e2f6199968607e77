/*
 * Holds a comment record of content, cuser, img, time, userId and ztime strings, each with a
 * getter and setter and each null until set.
 */
package org.eldelio.entities;

public class TaolunComments {
    /**
     * content is stored exactly as given, so any markup it carries is kept.
     */
    private String content;
    private String cuser;
    private String img;
    /**
     * time and ztime are separate strings, and nothing here relates or converts one to the other.
     */
    private String time;
    private String userId;
    private String ztime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCuser() {
        return cuser;
    }

    public void setCuser(String cuser) {
        this.cuser = cuser;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getZtime() {
        return ztime;
    }

    public void setZtime(String ztime) {
        this.ztime = ztime;
    }
}
