/*
 * Pairs a user_id with an avatar. Both are set only by the constructor and have getters but no
 * setters.
 */
package org.eldelio.entities;

public class TikuDetailUser {
    private String user_id;
    private String avatar;

    public TikuDetailUser(String user_id, String avatar) {
        this.user_id = user_id;
        this.avatar = avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }
}
