/*
 * A plain holder of id, word and number strings.
 */
package org.eldelio.entities;

public class Dict {
    /**
     * id has a setter but no getter, so nothing can read it back through this class.
     */
    private String id;
    private String word;
    private String number;

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
