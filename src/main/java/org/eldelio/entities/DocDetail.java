/*
 * Holds name, number, description and picture for one entry as mutable strings with matching
 * getters and setters.
 */
package org.eldelio.entities;

public class DocDetail {
    private String name;
    private String number;
    private String description;
    /**
     * picture is stored as a string, not as decoded image data, and is null until set.
     */
    private String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
