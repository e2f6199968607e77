/*
 * Defines named integer constants, one per animation name, and nothing else. The values rise by
 * one in the alphabetical order of the names, from abc_fade_in at 0x7f040000 through
 * success_mask_layout at 0x7f040032, so each of the fifty-one fields holds a different value.
 */
package org.eldelio;

/**
 * Every field is a static final int set from a literal, so javac copies its value into each class
 * that reads it. A changed value here takes effect elsewhere only once those classes are
 * recompiled.
 */
public final class AnimIds {
    /**
     * A new name keeps the pattern only if it goes in at its alphabetical place and every later
     * value moves up by one.
     */
    public static final int abc_fade_in = 0x7f040000;
    public static final int abc_fade_out = 0x7f040001;
    public static final int abc_slide_in_bottom = 0x7f040002;
    public static final int abc_slide_in_top = 0x7f040003;
    public static final int abc_slide_out_bottom = 0x7f040004;
    public static final int abc_slide_out_top = 0x7f040005;
    public static final int activity_out = 0x7f040006;
    public static final int anticipate_slide_footer_down = 0x7f040007;
    public static final int anticipate_slide_header_up = 0x7f040008;
    public static final int base_slide_remain = 0x7f040009;
    public static final int base_slide_right_in = 0x7f04000a;
    public static final int base_slide_right_out = 0x7f04000b;
    public static final int button_roate_close = 0x7f04000c;
    public static final int button_roate_open = 0x7f04000d;
    public static final int chat_animation = 0x7f04000e;
    public static final int chat_animation_white = 0x7f04000f;
    public static final int del_done = 0x7f040010;
    public static final int error_frame_in = 0x7f040011;
    public static final int error_x_in = 0x7f040012;
    public static final int fade_exit = 0x7f040013;
    public static final int fade_in = 0x7f040014;
    public static final int hold = 0x7f040015;
    public static final int left_back = 0x7f040016;
    public static final int modal_in = 0x7f040017;
    public static final int modal_out = 0x7f040018;
    /**
     * Names sort by plain character order, so mroratehl comes before mrotate because 'r' sorts
     * before 't'.
     */
    public static final int mroratehl = 0x7f040019;
    public static final int mrotate = 0x7f04001a;
    public static final int mrotate2 = 0x7f04001b;
    public static final int otherin = 0x7f04001c;
    public static final int out = 0x7f04001d;
    public static final int overshoot_slide_footer_up = 0x7f04001e;
    public static final int overshoot_slide_header_down = 0x7f04001f;
    public static final int pocket_interpolator = 0x7f040020;
    public static final int push_left_in = 0x7f040021;
    public static final int push_left_out = 0x7f040022;
    public static final int push_right_in = 0x7f040023;
    public static final int push_right_out = 0x7f040024;
    public static final int push_top_in2 = 0x7f040025;
    public static final int push_top_out2 = 0x7f040026;
    public static final int push_up_in = 0x7f040027;
    public static final int right_back = 0x7f040028;
    public static final int scale_in = 0x7f040029;
    public static final int scale_out = 0x7f04002a;
    public static final int shake = 0x7f04002b;
    public static final int slide_in = 0x7f04002c;
    public static final int slide_out = 0x7f04002d;
    public static final int slide_up_in = 0x7f04002e;
    public static final int slide_up_out = 0x7f04002f;
    public static final int splash_portrait_enter = 0x7f040030;
    public static final int success_bow_roate = 0x7f040031;
    /**
     * This last field holds the highest value, which is fifty above the first.
     */
    public static final int success_mask_layout = 0x7f040032;
}
