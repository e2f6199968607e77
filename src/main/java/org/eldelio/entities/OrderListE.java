/*
 * Exposes only the code field of the order list reply, with no setter.
 */
package org.eldelio.entities;

/** Reply of the order list call: {code, result[...]}; nothing reads the rows through this class */
public class OrderListE {
    private int code;

    public int getCode() {
        return code;
    }
}
