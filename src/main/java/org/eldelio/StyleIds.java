/*
 * Defines named integer constants, listed in alphabetical order of name, whose values are not in
 * that order. Together they cover 0x7f0e0000 through 0x7f0e0010, and each of those seventeen
 * values is used once.
 */
package org.eldelio;

public final class StyleIds {
    public static final int blood = 0x7f0e000e;
    public static final int blossom = 0x7f0e0006;
    public static final int candy = 0x7f0e0005;
    public static final int colors = 0x7f0e0010;
    public static final int custom_theme_1 = 0x7f0e0001;
    public static final int custom_theme_2 = 0x7f0e0002;
    public static final int dark = 0x7f0e000b;
    public static final int deep = 0x7f0e0008;
    public static final int gplus_colors = 0x7f0e000f;
    public static final int grape = 0x7f0e0007;
    public static final int grass = 0x7f0e000a;
    public static final int orange = 0x7f0e0004;
    /**
     * pocket_bar_colors takes the lowest value and colors takes the highest.
     */
    public static final int pocket_bar_colors = 0x7f0e0000;
    public static final int sand = 0x7f0e0003;
    public static final int sea = 0x7f0e000d;
    public static final int sky = 0x7f0e0009;
    public static final int snow = 0x7f0e000c;
}
