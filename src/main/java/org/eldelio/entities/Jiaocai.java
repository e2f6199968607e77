/*
 * A serializable Jiaocai record holding id, title, picture, time, num, isVip, introduction and
 * name, plus a size and a location for both the audio and the lyric. Every field is a string with
 * a getter and setter, so the object can be filled field by field. Because it implements
 * Serializable and no field is transient, Java serialization writes out all twelve fields.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class Jiaocai implements Serializable {
    private String id;
    private String title;
    private String picture;
    private String time;
    /**
     * num is a string like the rest, and nothing keeps it in step with any other field.
     */
    private String num;
    /**
     * isVip is a string, not a boolean, so callers compare its text themselves; null means it was
     * never set.
     */
    private String isVip;
    private String introduction;
    private String name;
    /**
     * audioSize and lyricSize are text, so any numeric use must parse them first.
     */
    private String audioSize;
    private String lyricSize;
    /**
     * audioUri and lyricUri are kept as raw strings, and nothing here checks that they form valid
     * URIs.
     */
    private String audioUri;
    private String lyricUri;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getLyricSize() {
        return lyricSize;
    }

    public void setLyricSize(String lyricSize) {
        this.lyricSize = lyricSize;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public String getLyricUri() {
        return lyricUri;
    }

    public void setLyricUri(String lyricUri) {
        this.lyricUri = lyricUri;
    }
}
