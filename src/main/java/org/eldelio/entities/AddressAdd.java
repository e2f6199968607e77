/*
 * Holds only the code field of the reply, with a getter and no setter.
 */
package org.eldelio.entities;

/** Reply of the address add call: {code} (100 = stored) */
public class AddressAdd {
    private int code;

    public int getCode() {
        return code;
    }
}
