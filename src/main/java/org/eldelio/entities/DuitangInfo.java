/*
 * A serializable record of albid, isrc, msg, picW and picH strings. FoodDetailFragment.newInstance
 * copies albid, isrc, picW and picH into its arguments as the recipe id, image path, width and
 * height.
 */
package org.eldelio.entities;

import java.io.Serializable;

public class DuitangInfo implements Serializable {
    private String albid;
    private String isrc;
    private String msg;
    /**
     * picW and picH are parsed with Integer.parseInt when the detail page sizes its image; text
     * that is not a number is caught there, and the image keeps its layout size.
     */
    private String picW;
    private String picH;

    public String getAlbid() {
        return albid;
    }

    public void setAlbid(String albid) {
        this.albid = albid;
    }

    public String getIsrc() {
        return isrc;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPicW() {
        return picW;
    }

    public void setPicW(String picW) {
        this.picW = picW;
    }

    public String getPicH() {
        return picH;
    }

    public void setPicH(String picH) {
        this.picH = picH;
    }
}
