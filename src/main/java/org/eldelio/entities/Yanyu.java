/*
 * Built through its constructor from an int id, french and chinese text and an audio string. Only
 * french and chinese can be read back.
 */
package org.eldelio.entities;

public class Yanyu {
    private int id;
    private String french;
    private String chinese;
    private String audio;

    public Yanyu(int id, String french, String chinese, String audio) {
        this.id = id;
        this.french = french;
        this.chinese = chinese;
        this.audio = audio;
    }

    public String getFrench() {
        return french;
    }

    public String getChinese() {
        return chinese;
    }
}
