/*
 * Pairs a user id with an avatar string, both set by the single constructor and changeable later
 * through setters.
 */
package org.eldelio.model;

/**
 * 用户信息
 */

public class UserProfile {
    private String userId;
    private String avatar;//用户头像

    public UserProfile(String userId, String avatar) {
        this.userId = userId;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // The printed class label TikuDetailUser and key user_id do not match this class or its
        // field names.
        return "TikuDetailUser [user_id=" + userId + ", avatar=" + avatar + "]";
    }


}
