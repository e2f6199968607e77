/*
 * A serializable record of id, title, picture, audio, type, month and nums strings, each with a
 * getter and setter and each null until set.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class Yiju implements Serializable {
    private String id;
    private String title;
    private String picture;
    /**
     * audio is stored as a raw string and is neither checked nor loaded here.
     */
    private String audio;
    private String type;
    /**
     * month and nums are strings, so callers must parse them to compare or count.
     */
    private String month;
    private String nums;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
