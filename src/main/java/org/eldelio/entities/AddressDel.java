/*
 * Holds only the code field of the delete reply, with a getter and no setter.
 */
package org.eldelio.entities;

/** Reply of the address delete call: {code} (100 = deleted) */
public class AddressDel {
    private int code;

    public int getCode() {
        return code;
    }
}
