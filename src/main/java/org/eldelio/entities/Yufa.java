/*
 * A serializable record of id, gid and title strings with getters and setters.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class Yufa implements Serializable {
    private String id;
    private String gid;
    private String title;
    /**
     * time has a setter but no getter, so it is stored but never read through this class.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
