/*
 * Holds one mutable record: an integer id, three strings (fr, ch, genre) and an integer color,
 * each with its own getter and setter.
 */
package org.eldelio.entities;

public class XinMing {
    private int id;
    private String fr;
    private String ch;
    private String genre;
    private int color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Color is not a constructor argument, so it stays at the int default of 0 until setColor is
     * called.
     */
    public XinMing(int id, String fr, String ch, String genre) {
        this.id = id;
        this.fr = fr;
        this.ch = ch;
        this.genre = genre;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }


    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
