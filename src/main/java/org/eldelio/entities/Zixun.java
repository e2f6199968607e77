/*
 * Holds id, title and time strings with getters and setters; all stay null until set.
 */
package org.eldelio.entities;

public class Zixun {
    private String id;
    private String title;
    /**
     * time is kept as the given text and is not parsed into a date.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
