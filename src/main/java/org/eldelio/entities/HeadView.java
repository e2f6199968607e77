/*
 * A mutable holder for one name string, which is null until setName is called.
 */
package org.eldelio.entities;

public class HeadView {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
