/*
 * Holds a tutor's id, name, avatar and status, all as strings, so an id or status is never
 * validated or converted here.
 */
package org.eldelio.model;

/**
 * 辅导
 */

public class Tutor {

    private String id;
    private String name;
    private String avatar;
    private String status;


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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order, and null fields print as the word null.
        return "Tutor [id=" + id + ", name=" + name + ", avatar="
         + avatar + ", status=" + status + "]";
    }

}
