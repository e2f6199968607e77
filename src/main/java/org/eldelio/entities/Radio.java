/*
 * Holds title, intro and src strings, each with a getter and setter.
 */
package org.eldelio.entities;

public class Radio {
    private String title;
    private String intro;
    /**
     * src is a plain string; nothing here checks or resolves it.
     */
    private String src;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
