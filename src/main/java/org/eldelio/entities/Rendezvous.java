/*
 * Holds id, avatar, username and gender strings.
 */
package org.eldelio.entities;

public class Rendezvous {
    private String id;
    private String avatar;
    private String username;
    /**
     * gender has a setter but no getter, so it can be stored but not read back through this class;
     * the other three fields are readable.
     */
    private String gender;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
