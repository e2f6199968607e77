/*
 * Holds public static final int constants sharing the high half 0x7f0a, with low halves covering
 * 0x0000 through 0x0061 and no value repeated. Each is a literal-initialized compile-time constant
 * that javac inlines into reading classes, so a changed value reaches a caller only after that
 * caller is recompiled. Several blocks are declared out of value order, so find a number by its
 * literal rather than by its position.
 */
package org.eldelio;

/**
 * The class is final with no methods, so callers read the constants through the class name, for
 * example DimensionResources.d_10.
 */
public final class DimensionResources {
    /**
     * The first seventeen fields cover 0x00 to 0x10 in shuffled order. For example,
     * abc_action_bar_stacked_max_height is 0x09 while the next one declared is 0x08.
     */
    public static final int abc_config_prefDialogWidth = 0x7f0a0000;
    public static final int abc_action_bar_default_height = 0x7f0a0002;
    public static final int abc_action_bar_icon_vertical_padding = 0x7f0a0003;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0a0001;
    public static final int abc_action_bar_stacked_max_height = 0x7f0a0009;
    public static final int abc_action_button_min_width = 0x7f0a0008;
    public static final int abc_action_bar_subtitle_top_margin = 0x7f0a0006;
    public static final int abc_action_bar_subtitle_bottom_margin = 0x7f0a0007;
    public static final int abc_action_bar_subtitle_text_size = 0x7f0a0005;
    public static final int abc_action_bar_title_text_size = 0x7f0a0004;
    public static final int abc_action_bar_progress_bar_size = 0x7f0a000a;
    public static final int abc_panel_menu_list_width = 0x7f0a000b;
    public static final int abc_search_view_text_min_width = 0x7f0a000c;
    public static final int abc_search_view_preferred_width = 0x7f0a000d;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0a000e;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0a000f;
    public static final int abc_dropdownitem_icon_width = 0x7f0a0010;
    public static final int dialog_fixed_width_major = 0x7f0a0011;
    public static final int dialog_fixed_width_minor = 0x7f0a0012;
    public static final int dialog_fixed_height_major = 0x7f0a0013;
    public static final int dialog_fixed_height_minor = 0x7f0a0014;
    public static final int spb_default_stroke_separator_length = 0x7f0a0015;
    public static final int spb_default_stroke_width = 0x7f0a0016;
    public static final int refresh_title_margin_left = 0x7f0a0017;
    /**
     * The digits in names such as lcf_60dp, d_0 or w_10 do not appear in the values, which here
     * are 0x18 upward. Arithmetic on one of these constants does not yield the number its name
     * carries.
     */
    public static final int lcf_60dp = 0x7f0a0018;
    public static final int lcf_80dp = 0x7f0a0019;
    public static final int lcf_100dp = 0x7f0a001a;
    public static final int lcf_150dp = 0x7f0a001b;
    public static final int lcf_200dp = 0x7f0a001c;
    public static final int lcf_28dp = 0x7f0a001d;
    public static final int lcf_20dp = 0x7f0a001e;
    public static final int activity_horizontal_margin = 0x7f0a001f;
    public static final int activity_vertical_margin = 0x7f0a0020;
    public static final int bottomheight = 0x7f0a0021;
    public static final int d_0 = 0x7f0a0023;
    public static final int d_1 = 0x7f0a0024;
    public static final int input_editText = 0x7f0a0022;
    public static final int slidingmenu_offset = 0x7f0a0025;
    public static final int shadow_width = 0x7f0a0026;
    /**
     * The phoneMyAccount fields span 0x27 to 0x3e out of order. For example,
     * phoneMyAccountRegisterLineLeftHalf_marginBottom is 0x37 although it is declared between
     * entries holding 0x2d and 0x38.
     */
    public static final int phoneMyAccount_marginLeft = 0x7f0a0029;
    public static final int phoneMyAccountLoginHintLayout_textPaddingTop = 0x7f0a0027;
    public static final int phoneMyAccountLoginHintLayout_marginBottom = 0x7f0a0028;
    public static final int phoneMyAccountLoginHintLayout_textSize = 0x7f0a002a;
    public static final int phoneMyAccountEmailText_textSize = 0x7f0a002b;
    public static final int phoneMyAccountEmailText_padding = 0x7f0a002c;
    public static final int phoneMyAccountLoginText_textSize = 0x7f0a0030;
    public static final int phoneMyAccountRegisterLineLeftHalf_height = 0x7f0a002d;
    public static final int phoneMyAccountRegisterLineLeftHalf_marginBottom = 0x7f0a0037;
    public static final int phoneMyAccountRegisterPwdLayout_marginBottom = 0x7f0a0038;
    public static final int phoneMyAccountRegisterLayout_marginLeft = 0x7f0a0031;
    public static final int phoneMyAccountEmailLayout_marginBottom = 0x7f0a002e;
    public static final int phoneMyAccountRegisterLayout_marginRight = 0x7f0a0032;
    public static final int phoneMyAccountUnregisteredTextLayout_marginBottom = 0x7f0a002f;
    public static final int phoneMyAccountRegisterLayout_marginTop = 0x7f0a0033;
    public static final int phoneMyAccountRegisterMailStyle_marginBottom = 0x7f0a0034;
    public static final int phoneMyAccountRegisterMailStyleImage_marginRight = 0x7f0a0035;
    public static final int phoneMyAccountRegisterMailStyleText_textSize = 0x7f0a0036;
    public static final int phoneMyAccountRegistSubmitBtn_marginBottom = 0x7f0a0039;
    public static final int phoneMyAccountRegister_width = 0x7f0a003a;
    public static final int phoneMyAccountRegister_height = 0x7f0a003b;
    public static final int phoneMyAccountRegister_textSize = 0x7f0a003c;
    public static final int phoneMyAccountQRegister_textSize = 0x7f0a003e;
    public static final int phoneMyAccountQRegister_marginLeft = 0x7f0a003d;
    public static final int w_10 = 0x7f0a003f;
    public static final int phoneRegisterBySmsHintLayout_margin_bottom = 0x7f0a0040;
    public static final int phoneMyAccountRegisterLineLeftHalf1_marginBottom = 0x7f0a0041;
    public static final int phone_setting_text_size_lee1 = 0x7f0a0042;
    public static final int phone_setting_text_size_lee1_layout = 0x7f0a0043;
    public static final int phone_setting_textview_margin_top_lee1 = 0x7f0a0044;
    public static final int phone_setting_textview_margin_bottom_lee1 = 0x7f0a0045;
    public static final int phone_setting_view_layout_height_lee1 = 0x7f0a0046;
    public static final int phone_setting_textview_marginleft_lee1 = 0x7f0a0047;
    /**
     * w_5, w_8 and w_15 take 0x50 to 0x52, leaving 0x48 to 0x4f for the fields declared at the end
     * of the class.
     */
    public static final int w_5 = 0x7f0a0050;
    public static final int w_8 = 0x7f0a0051;
    public static final int w_15 = 0x7f0a0052;
    /**
     * BasicTextSize (0x54) and LargeTextSize (0x53) are swapped. From TitleTextSize (0x55) on,
     * values follow declared order up to text_size_18 at 0x61, the highest here.
     */
    public static final int BasicTextSize = 0x7f0a0054;
    public static final int LargeTextSize = 0x7f0a0053;
    public static final int TitleTextSize = 0x7f0a0055;
    public static final int SmallTextSize = 0x7f0a0056;
    public static final int SmallerTextSize = 0x7f0a0057;
    public static final int LargestTextSize = 0x7f0a0058;
    public static final int ChattingTextSize = 0x7f0a0059;
    public static final int ChattingContentMinHeight = 0x7f0a005a;
    public static final int PreferenceItemHeight = 0x7f0a005b;
    public static final int ConversationItemHeight = 0x7f0a005c;
    public static final int LargeAvatarSize = 0x7f0a005d;
    public static final int drawable_ring_size = 0x7f0a005e;
    public static final int drawable_ring_size2 = 0x7f0a005f;
    public static final int key_height = 0x7f0a0060;
    public static final int text_size_18 = 0x7f0a0061;
    /**
     * These eight fields take 0x48 through 0x4f in order. They fill the gap between
     * phone_setting_textview_marginleft_lee1 (0x47) and w_5 (0x50).
     */
    public static final int d_10 = 0x7f0a0048;
    public static final int d_15 = 0x7f0a0049;
    public static final int d_28 = 0x7f0a004a;
    public static final int footer_height = 0x7f0a004b;
    public static final int action_menu_radius = 0x7f0a004c;
    public static final int action_button_size = 0x7f0a004d;
    public static final int sub_action_button_size = 0x7f0a004e;
    public static final int sub_action_button_content_margin = 0x7f0a004f;
}
