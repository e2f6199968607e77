/*
 * Filled once by the constructor and has no setters. Only url has a getter, so id, user_id, status
 * and time cannot be read back through this class.
 */
package org.eldelio.entities;

public class Picture {
    private String url;
    private String id;
    private String user_id;
    private String status;
    private String time;

    public Picture(String id, String user_id, String url, String status, String time) {
        this.id = id;
        this.user_id = user_id;
        this.url = url;
        this.status = status;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }
}
