package org.eldelio.model;

/** The profile album's photo: the same data as entities.Picture, under the name the album code uses. */
public class Picture extends org.eldelio.entities.Picture {
    public Picture(String id, String user_id, String url, String status, String time) {
        super(id, user_id, url, status, time);
    }
}
