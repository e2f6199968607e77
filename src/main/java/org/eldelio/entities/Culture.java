/*
 * A serializable record of id, poster, title, status, width and height, all strings with plain
 * getters and setters; each stays null until set.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class Culture implements Serializable {
    private String id;
    private String poster;
    private String title;
    /**
     * Status is an uninterpreted string; nothing here checks its values.
     */
    private String status;
    /**
     * Width and height are text, so a caller must parse them before using them as numbers.
     */
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
