/*
 * Holds public static final int constants that all share the high half 0x7f09 and are told apart
 * by the low half. Each has a literal initializer, so each is a compile-time constant that javac
 * copies into every class that reads it. Editing a value here does not reach those classes until
 * they are recompiled as well. There are no methods, and no field is read or written inside this
 * class. Declaration order does not follow value order, so look up a number by its literal, never
 * by its position.
 */
package org.eldelio;

/**
 * The class is final and holds only static constants, so callers use the class name directly, for
 * example ColorResources.white, rather than an instance.
 */
public final class ColorResources {
    /**
     * The values run from 0x7f090000 to 0x7f0900e8, and no two fields share one. A new constant
     * should keep the 0x7f09 prefix and take an unused low half, because two equal constants could
     * not both be case labels in one switch.
     */
    public static final int abc_search_url_text_normal = 0x7f090000;
    public static final int abc_search_url_text_selected = 0x7f090001;
    public static final int abc_search_url_text_pressed = 0x7f090002;
    /**
     * This entry is declared with the other abc_search_url_text fields but has 0x7f0900da, far
     * past its neighbours' 0x00 to 0x03. Source position is therefore no guide to a value.
     */
    public static final int abc_search_url_text_holo = 0x7f0900da;
    public static final int TextColorBlack = 0x7f090003;
    public static final int TextColorWhite = 0x7f090004;
    public static final int TextColorGray = 0x7f090005;
    public static final int ToastBgColor = 0x7f090006;
    /**
     * textColorforItemTitle (0x08) is declared before btnColor (0x07). Sorting these lines would
     * change no value, because each literal is written out explicitly.
     */
    public static final int textColorforItemTitle = 0x7f090008;
    public static final int btnColor = 0x7f090007;
    public static final int secondbtntextColor = 0x7f090009;
    public static final int textColorforCheckBox = 0x7f09000a;
    public static final int bgColor = 0x7f09000b;
    public static final int downLoadTextNomal = 0x7f09000c;
    public static final int downLoadTextPressed = 0x7f09000d;
    public static final int downLoadBackNomal = 0x7f09000e;
    /**
     * downLoadBackPressed has 0x10 and downLoadBackFocus the lower 0x0f, the reverse of their
     * declared order. Swapping the two literals would make each name refer to the other's
     * identifier in every recompiled caller.
     */
    public static final int downLoadBackPressed = 0x7f090010;
    public static final int downLoadBackFocus = 0x7f09000f;
    public static final int blue_btn_bg_color = 0x7f090017;
    public static final int red_btn_bg_color = 0x7f090019;
    public static final int red_btn_bg_pressed_color = 0x7f09001a;
    public static final int error_stroke_color = 0x7f09001b;
    public static final int success_stroke_color = 0x7f09001c;
    public static final int trans_success_stroke_color = 0x7f09001d;
    public static final int warning_stroke_color = 0x7f09001e;
    public static final int noread_color = 0x7f09001f;
    public static final int red_color = 0x7f090020;
    public static final int orange_color = 0x7f090022;
    public static final int yellow_color = 0x7f090021;
    public static final int blue_color = 0x7f090024;
    public static final int purple_color = 0x7f090023;
    public static final int ocean_color = 0x7f090026;
    public static final int green_color = 0x7f090025;
    public static final int gray_color = 0x7f090027;
    public static final int brown_color = 0x7f090028;
    public static final int pink_color = 0x7f090029;
    /**
     * Values 0x11 to 0x18 are split between this block and the blue and red entries above. For
     * example, blue_btn_bg_color is 0x17 and blue_btn_bg_pressed_color here is 0x18, so a
     * normal/pressed pair is adjacent in value even when far apart in the source.
     */
    public static final int dialog_tiltle_blue = 0x7f090011;
    public static final int sweet_dialog_bg_color = 0x7f090013;
    public static final int blue_btn_bg_pressed_color = 0x7f090018;
    public static final int float_transparent = 0x7f090012;
    public static final int gray_btn_bg_color = 0x7f090015;
    public static final int gray_btn_bg_pressed_color = 0x7f090016;
    public static final int button_text_color = 0x7f090014;
    /**
     * These eight fields take 0x2a through 0x31 in declared order. For both me and other, a normal
     * and a press state each get a solid and a stroke value.
     */
    public static final int chat_bubble_me_normal_solid = 0x7f09002a;
    public static final int chat_bubble_me_normal_stroke = 0x7f09002b;
    public static final int chat_bubble_me_press_solid = 0x7f09002c;
    public static final int chat_bubble_me_press_stroke = 0x7f09002d;
    public static final int chat_bubble_other_normal_solid = 0x7f09002e;
    public static final int chat_bubble_other_normal_stroke = 0x7f09002f;
    public static final int chat_bubble_other_press_solid = 0x7f090030;
    public static final int chat_bubble_other_press_stroke = 0x7f090031;
    public static final int btn_search_ok_press = 0x7f090032;
    public static final int app_default_textColor2 = 0x7f090033;
    public static final int app_default_gray_back = 0x7f090034;
    public static final int app_default_textColor4 = 0x7f090035;
    public static final int logout_btn = 0x7f090036;
    public static final int logout_btn_press = 0x7f090037;
    public static final int culturebg = 0x7f090038;
    public static final int fabiao = 0x7f090039;
    /**
     * cityinfox (0x3c) comes before lightblack (0x3b), one more swapped pair.
     */
    public static final int status = 0x7f09003a;
    public static final int cityinfox = 0x7f09003c;
    public static final int lightblack = 0x7f09003b;
    public static final int list_item_intro_light = 0x7f09003d;
    public static final int pocket_color_1 = 0x7f09003e;
    public static final int pocket_color_2 = 0x7f09003f;
    public static final int pocket_color_3 = 0x7f090040;
    public static final int pocket_color_4 = 0x7f090041;
    public static final int hualin_red = 0x7f090042;
    public static final int hualin_culture_title = 0x7f090043;
    public static final int white = 0x7f090044;
    public static final int twhite = 0x7f090045;
    public static final int dark_title = 0x7f090047;
    public static final int transparent = 0x7f090048;
    public static final int right_menu_item_selector = 0x7f090049;
    public static final int bar_color = 0x7f09004a;
    public static final int second_bar_color_nor = 0x7f09004b;
    public static final int second_bar_color_pre = 0x7f09004c;
    public static final int gridview_item_line = 0x7f09004d;
    public static final int gridview_item_line2 = 0x7f09004e;
    public static final int gridview_item_text = 0x7f09004f;
    public static final int gridview_item_text2 = 0x7f090050;
    public static final int gridview_item_pre = 0x7f090051;
    public static final int phone_my_account_register_mail_style_text = 0x7f090053;
    public static final int phone_login_bg = 0x7f090052;
    public static final int phone_my_account_register_line_left_half = 0x7f090054;
    public static final int phone_my_account_register_line_left_half2 = 0x7f090055;
    public static final int phone_my_account_register_line_right_half = 0x7f090056;
    public static final int qisheng_red = 0x7f090057;
    public static final int phone_my_account_register_email = 0x7f090059;
    public static final int gray = 0x7f09005a;
    public static final int colorpaixubgitempressed = 0x7f09005b;
    public static final int paixupressbg = 0x7f09005c;
    /**
     * coloryyitempressed2 is 0x67 while coloryyitempressed3 and 4 are 0x61 and 0x62, so the
     * numeric suffix does not follow value order. text_type02 (0x5d), theme_bg (0x5f) and black
     * below (0x46) fill the holes left around here.
     */
    public static final int blue = 0x7f09005e;
    public static final int coloryyitempressed = 0x7f090060;
    public static final int coloryyitempressed2 = 0x7f090067;
    public static final int coloryyitempressed3 = 0x7f090061;
    public static final int coloryyitempressed4 = 0x7f090062;
    public static final int text_type01 = 0x7f090063;
    public static final int text_type02 = 0x7f09005d;
    public static final int theme_bg = 0x7f09005f;
    /**
     * black takes 0x46, the gap between twhite (0x45) and dark_title (0x47) declared far above.
     */
    public static final int black = 0x7f090046;
    public static final int yufa_level_low = 0x7f090064;
    public static final int yufa_level_middle = 0x7f090065;
    public static final int yufa_level_hight = 0x7f090066;
    public static final int text_type11 = 0x7f090068;
    public static final int text_type10 = 0x7f090069;
    public static final int jiexipress = 0x7f09006a;
    public static final int jiexinormal = 0x7f09006b;
    public static final int color_ph = 0x7f09006d;
    public static final int color_rb = 0x7f09006e;
    public static final int tijiaopress = 0x7f09006f;
    public static final int tijiaonormal = 0x7f090070;
    public static final int news_bg = 0x7f090071;
    public static final int myred = 0x7f090072;
    public static final int myred2 = 0x7f090073;
    public static final int myred3 = 0x7f090074;
    public static final int datebg = 0x7f090075;
    public static final int commened_bg = 0x7f090076;
    public static final int textblue = 0x7f090077;
    public static final int smalltextcolor = 0x7f090078;
    /**
     * grey is 0x7b, lightgrey 0x7a, darkgrey 0x7c and navpage 0x79, so this group is declared out
     * of value order.
     */
    public static final int grey = 0x7f09007b;
    public static final int lightgrey = 0x7f09007a;
    public static final int darkgrey = 0x7f09007c;
    public static final int navpage = 0x7f090079;
    public static final int toasterro = 0x7f09007d;
    public static final int lightransparent = 0x7f09007f;
    public static final int semitransparent = 0x7f09007e;
    public static final int light = 0x7f090080;
    public static final int color9 = 0x7f090081;
    public static final int rippelColor = 0x7f090082;
    /**
     * Each darker, dark, primary, light group takes four consecutive ascending values; theme1, for
     * example, is 0x83 to 0x86. The groups themselves are not in value order: sand (0x91 to 0x94)
     * is declared after orange (0x95 to 0x98). zixun_taolun_title takes 0x8c, between foodcolor5
     * (0x8b) and theme2 (0x8d).
     */
    public static final int theme1_darker_color = 0x7f090083;
    public static final int theme1_dark_color = 0x7f090084;
    public static final int theme1_primary_color = 0x7f090085;
    public static final int theme1_light_color = 0x7f090086;
    public static final int foodcolor1 = 0x7f090087;
    public static final int foodcolor2 = 0x7f090088;
    public static final int foodcolor3 = 0x7f090089;
    public static final int foodcolor4 = 0x7f09008a;
    public static final int foodcolor5 = 0x7f09008b;
    public static final int theme2_darker_color = 0x7f09008d;
    public static final int theme2_dark_color = 0x7f09008e;
    public static final int theme2_primary_color = 0x7f09008f;
    public static final int theme2_light_color = 0x7f090090;
    public static final int orange_darker = 0x7f090095;
    public static final int orange_dark = 0x7f090096;
    public static final int orange_primary = 0x7f090097;
    public static final int orange_light = 0x7f090098;
    public static final int grape_darker = 0x7f0900a1;
    public static final int grape_dark = 0x7f0900a2;
    public static final int grape_primary = 0x7f0900a3;
    public static final int grape_light = 0x7f0900a4;
    public static final int blossom_darker = 0x7f09009d;
    public static final int blossom_dark = 0x7f09009e;
    public static final int blossom_primary = 0x7f09009f;
    public static final int blossom_light = 0x7f0900a0;
    public static final int candy_darker = 0x7f090099;
    public static final int candy_dark = 0x7f09009a;
    public static final int candy_primary = 0x7f09009b;
    public static final int candy_light = 0x7f09009c;
    public static final int sand_darker = 0x7f090091;
    public static final int sand_dark = 0x7f090092;
    public static final int sand_primary = 0x7f090093;
    public static final int sand_light = 0x7f090094;
    public static final int zixun_taolun_title = 0x7f09008c;
    public static final int deep_darker = 0x7f0900a5;
    public static final int deep_dark = 0x7f0900a6;
    public static final int deep_primary = 0x7f0900a7;
    public static final int deep_light = 0x7f0900a8;
    public static final int sky_darker = 0x7f0900a9;
    public static final int sky_dark = 0x7f0900aa;
    public static final int sky_primary = 0x7f0900ab;
    public static final int sky_light = 0x7f0900ac;
    public static final int grass_darker = 0x7f0900ad;
    public static final int grass_dark = 0x7f0900ae;
    public static final int grass_primary = 0x7f0900af;
    public static final int grass_light = 0x7f0900b0;
    public static final int dark_darker = 0x7f0900b1;
    public static final int dark_dark = 0x7f0900b2;
    public static final int dark_primary = 0x7f0900b3;
    public static final int dark_light = 0x7f0900b4;
    public static final int snow_darker = 0x7f0900b5;
    public static final int snow_dark = 0x7f0900b6;
    public static final int snow_primary = 0x7f0900b7;
    public static final int snow_light = 0x7f0900b8;
    public static final int sea_darker = 0x7f0900b9;
    public static final int sea_dark = 0x7f0900ba;
    public static final int sea_primary = 0x7f0900bb;
    public static final int sea_light = 0x7f0900bc;
    public static final int blood_darker = 0x7f0900bd;
    public static final int blood_dark = 0x7f0900be;
    public static final int blood_primary = 0x7f0900bf;
    public static final int blood_light = 0x7f0900c0;
    public static final int bg_ui = 0x7f0900c1;
    public static final int bg_content = 0x7f0900c2;
    public static final int ac_title = 0x7f0900c3;
    public static final int ac_subtitle = 0x7f0900c4;
    public static final int bg_gray = 0x7f0900c5;
    public static final int link_color = 0x7f0900c6;
    public static final int wallpaper_divider = 0x7f0900c7;
    public static final int edit_hint_wallpaper = 0x7f0900c8;
    public static final int edit_hint = 0x7f0900c9;
    public static final int search_text_color = 0x7f0900ca;
    /**
     * color_white (0x58) and border_color (0x6c) fill gaps left earlier in the sequence, next to
     * qisheng_red (0x57) and color_ph (0x6d).
     */
    public static final int color_white = 0x7f090058;
    public static final int border_color = 0x7f09006c;
    public static final int bg_emotion = 0x7f0900cb;
    public static final int gplus_color_1 = 0x7f0900cc;
    public static final int gplus_color_2 = 0x7f0900cd;
    public static final int gplus_color_3 = 0x7f0900ce;
    public static final int gplus_color_4 = 0x7f0900cf;
    public static final int chat_bottom = 0x7f0900d1;
    public static final int list_divider = 0x7f0900d0;
    public static final int chat_input_text = 0x7f0900d2;
    public static final int chat_input_hint = 0x7f0900d3;
    public static final int chat_input_stroke = 0x7f0900d4;
    public static final int app_default_textColor3 = 0x7f0900d6;
    public static final int horizon_divider = 0x7f0900d5;
    public static final int green = 0x7f0900d7;
    public static final int orange = 0x7f0900d8;
    public static final int spb_default_color = 0x7f0900d9;
    public static final int chat_with_her = 0x7f0900db;
    public static final int itemtextselectorx = 0x7f0900dc;
    /**
     * The twelve mm_ fields take 0xdd through 0xe8 in declared order and end the class at its
     * highest value.
     */
    public static final int mm_actbtn_text = 0x7f0900dd;
    public static final int mm_btn_text = 0x7f0900de;
    public static final int mm_choice_text_color = 0x7f0900df;
    public static final int mm_hyper_text = 0x7f0900e0;
    public static final int mm_list_textcolor_one = 0x7f0900e1;
    public static final int mm_list_textcolor_time = 0x7f0900e2;
    public static final int mm_list_textcolor_two = 0x7f0900e3;
    public static final int mm_pref_summary = 0x7f0900e4;
    public static final int mm_pref_title = 0x7f0900e5;
    public static final int mm_style_one_btn_text = 0x7f0900e6;
    public static final int mm_style_two_btn_text = 0x7f0900e7;
    public static final int mm_title_btn_text = 0x7f0900e8;
}
