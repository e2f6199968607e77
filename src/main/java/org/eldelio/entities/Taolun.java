/*
 * Holds a Taolun row of id, username, img, hit, title and time strings. Every field has a setter,
 * and every field except hit has a getter.
 */
package org.eldelio.entities;

public class Taolun {
    private String id;
    private String username;
    private String img;
    /**
     * hit is write-only here: setHit stores it, but no getter returns it.
     */
    private String hit;
    private String title;
    /**
     * time is kept as the given text, and no date parsing is done.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
