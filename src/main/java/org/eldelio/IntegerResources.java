/*
 * Holds three int constants with prefix 0x7f0b, inlined into callers when compiled.
 */
package org.eldelio;

public final class IntegerResources {
    public static final int abc_max_action_buttons = 0x7f0b0000;
    public static final int spb_default_sections_count = 0x7f0b0001;
    public static final int spb_default_interpolator = 0x7f0b0002;
}
