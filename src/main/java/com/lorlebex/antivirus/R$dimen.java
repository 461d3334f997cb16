/*
 * Maps each dimension resource name of the app to its int ID, so code can pass an ID to the
 * Android Resources dimension lookups and get a size resolved for the current device
 * configuration. The class has no methods and no state. Every field is a compile-time constant, so
 * javac copies the number into each class that reads it, and a changed value reaches those classes
 * only when they are recompiled. Fields are listed by name, but the numbers do not follow that
 * order, so a name and an ID must never be matched by position.
 */
package com.lorlebex.antivirus;

public final class R$dimen {
    /**
     * The ID splits into the package byte 0x7f, the type byte 0x09 shared by every dimension in
     * this class, and the entry index 0x001e in the low 16 bits; the same layout holds for every
     * other field below.
     */
    public static final int abc_action_bar_default_height_material = 0x7f09001e;
    /**
     * Alphabetical neighbours need not have adjacent IDs: this entry is 0x001f, but the next field
     * jumps to 0x002e, so an ID must never be computed by adding to another field.
     */
    public static final int abc_action_bar_default_padding_material = 0x7f09001f;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f09002e;
    public static final int abc_action_bar_progress_bar_size = 0x7f090020;
    public static final int abc_action_bar_stacked_max_height = 0x7f09002f;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f090030;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f090031;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f090032;
    public static final int abc_action_button_min_height_material = 0x7f090033;
    public static final int abc_action_button_min_width_material = 0x7f090034;
    public static final int abc_action_button_min_width_overflow_material = 0x7f090035;
    /**
     * abc_config_prefDialogWidth and abc_search_view_text_min_width take 0x0023 and 0x0024,
     * between the abc entries at 0x0022 and the dialog entries starting at 0x0025, which again
     * shows that index order cannot be read off the names.
     */
    public static final int abc_config_prefDialogWidth = 0x7f090023;
    public static final int abc_control_inset_material = 0x7f090036;
    public static final int abc_control_padding_material = 0x7f090037;
    public static final int abc_dropdownitem_icon_width = 0x7f090038;
    public static final int abc_dropdownitem_text_padding_left = 0x7f090039;
    public static final int abc_dropdownitem_text_padding_right = 0x7f09003a;
    public static final int abc_panel_menu_list_width = 0x7f09003b;
    public static final int abc_search_view_preferred_width = 0x7f09003c;
    public static final int abc_search_view_text_min_width = 0x7f090024;
    public static final int abc_text_size_body_1_material = 0x7f09003d;
    public static final int abc_text_size_body_2_material = 0x7f09003e;
    public static final int abc_text_size_button_material = 0x7f09003f;
    public static final int abc_text_size_caption_material = 0x7f090040;
    public static final int abc_text_size_display_1_material = 0x7f090041;
    public static final int abc_text_size_display_2_material = 0x7f090042;
    public static final int abc_text_size_display_3_material = 0x7f090043;
    public static final int abc_text_size_display_4_material = 0x7f090044;
    public static final int abc_text_size_headline_material = 0x7f090045;
    public static final int abc_text_size_large_material = 0x7f090046;
    public static final int abc_text_size_medium_material = 0x7f090047;
    public static final int abc_text_size_menu_material = 0x7f090048;
    public static final int abc_text_size_small_material = 0x7f090049;
    public static final int abc_text_size_subhead_material = 0x7f09004a;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090021;
    public static final int abc_text_size_title_material = 0x7f09004b;
    public static final int abc_text_size_title_material_toolbar = 0x7f090022;
    /**
     * action_history holds index 0x0000 of the dimension type, while R$layout.action_history is
     * 0x7f030017; the shared name does not clash because the type bytes differ, 0x09 against 0x03,
     * and each ID must go to the lookup for its own type.
     */
    public static final int action_history = 0x7f090000;
    public static final int activated_text_size = 0x7f090002;
    public static final int activity_horizontal_margin = 0x7f09002c;
    public static final int activity_vertical_margin = 0x7f090003;
    public static final int add_points_number = 0x7f090004;
    public static final int add_points_text_view = 0x7f090005;
    public static final int adware_desc_margin = 0x7f090006;
    public static final int adware_desc_text_size = 0x7f090007;
    /**
     * app_icon here identifies a dimension, so it belongs in a dimension lookup; passing it where
     * a drawable or layout ID is expected names a resource of the wrong type.
     */
    public static final int app_icon = 0x7f09004c;
    public static final int app_lock_first_screen_list_header_height = 0x7f09004d;
    public static final int avatar_frame_size = 0x7f09004e;
    public static final int avatar_icon_size = 0x7f09004f;
    public static final int avatar_line_size = 0x7f090050;
    public static final int backup_cloud_height = 0x7f09002d;
    public static final int backup_margin_15dp = 0x7f090008;
    public static final int backup_margin_25dp = 0x7f090009;
    public static final int bottom_button_height = 0x7f09000a;
    public static final int browserhistory_afs_size = 0x7f090051;
    public static final int browserhistory_icon_size = 0x7f090052;
    public static final int button_margin = 0x7f090053;
    public static final int card_horizontal_margin = 0x7f090054;
    /**
     * Entries prefixed cardview_ and com_facebook_ sit in the same 0x7f09 range as the app's other
     * dimensions, so every dimension, whatever its prefix, shares one index space.
     */
    public static final int cardview_compat_inset_shadow = 0x7f090055;
    public static final int cardview_default_elevation = 0x7f090056;
    public static final int cardview_default_radius = 0x7f090057;
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f090058;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f090059;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f09005a;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f09005b;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f09005c;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f09005d;
    public static final int com_facebook_likeview_edge_padding = 0x7f09005e;
    public static final int com_facebook_likeview_internal_padding = 0x7f09005f;
    public static final int com_facebook_likeview_text_size = 0x7f090060;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f090061;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f090062;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f090063;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f090064;
    public static final int com_facebook_share_button_padding_bottom = 0x7f090065;
    public static final int com_facebook_share_button_padding_left = 0x7f090066;
    public static final int com_facebook_share_button_padding_right = 0x7f090067;
    public static final int com_facebook_share_button_padding_top = 0x7f090068;
    public static final int com_facebook_share_button_text_size = 0x7f090069;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f09006a;
    public static final int default_circle_indicator_radius = 0x7f09006b;
    public static final int default_circle_indicator_stroke_width = 0x7f09006c;
    public static final int default_gap = 0x7f09006d;
    public static final int dialog_button_text_size = 0x7f090029;
    public static final int dialog_fixed_height_major = 0x7f090025;
    public static final int dialog_fixed_height_minor = 0x7f090026;
    public static final int dialog_fixed_width_major = 0x7f090027;
    public static final int dialog_fixed_width_minor = 0x7f090028;
    /**
     * Although their names mention alpha, disabled_alpha_material_dark and
     * disabled_alpha_material_light are declared in the dimension type and are read through
     * dimension lookups like every other entry here.
     */
    public static final int disabled_alpha_material_dark = 0x7f09006e;
    public static final int disabled_alpha_material_light = 0x7f09006f;
    public static final int font_button_size = 0x7f090070;
    public static final int fragment_horizontal_margin = 0x7f090071;
    public static final int fragment_vertical_margin = 0x7f090072;
    public static final int half_news_height = 0x7f090073;
    public static final int id_theft_scroll_text_height = 0x7f090074;
    public static final int id_theft_scroll_text_size = 0x7f090075;
    public static final int id_theft_scroll_text_size_current = 0x7f090076;
    public static final int locusPassWordViewHeight = 0x7f09002a;
    public static final int locusPassWordViewMargin = 0x7f09002b;
    public static final int login_margin_size = 0x7f090077;
    public static final int login_text_size_padding = 0x7f09000b;
    public static final int lower_part_padding_top = 0x7f090078;
    /**
     * Names such as margin_10dp and margin_50dp fix no value themselves; the size comes only from
     * the run-time lookup, so the suffix does not guarantee the result.
     */
    public static final int margin_10dp = 0x7f09000c;
    public static final int margin_15dp = 0x7f09000d;
    public static final int margin_25dp = 0x7f09000e;
    public static final int margin_50dp = 0x7f09000f;
    public static final int margin_account = 0x7f090079;
    public static final int margin_top_normal = 0x7f09007a;
    public static final int nav_drawer_width = 0x7f09007b;
    public static final int payment_detail_text_size = 0x7f090010;
    public static final int quarter_news_height = 0x7f09007c;
    public static final int risk_horizontal_margin = 0x7f09007d;
    public static final int risk_icon_size = 0x7f09007e;
    /**
     * The four numbered margin entries take consecutive indices 0x0011 to 0x0014 and the four
     * width entries take 0x0015 to 0x0018, so round_progress_bar_width_3, for example, is
     * 0x7f090017.
     */
    public static final int round_progress_bar_header_margin_right_1 = 0x7f090011;
    public static final int round_progress_bar_header_margin_right_2 = 0x7f090012;
    public static final int round_progress_bar_header_margin_right_3 = 0x7f090013;
    public static final int round_progress_bar_header_margin_right_4 = 0x7f090014;
    public static final int round_progress_bar_width_1 = 0x7f090015;
    public static final int round_progress_bar_width_2 = 0x7f090016;
    public static final int round_progress_bar_width_3 = 0x7f090017;
    public static final int round_progress_bar_width_4 = 0x7f090018;
    public static final int row_edit_text_size = 0x7f09007f;
    public static final int scan_seek_bar_padding_bottom = 0x7f090080;
    public static final int scan_seek_bar_padding_left_right = 0x7f090081;
    public static final int sdcard_middle_height = 0x7f090019;
    public static final int sdcard_middle_padding = 0x7f09001a;
    public static final int sdcard_middle_text_size = 0x7f09001b;
    /**
     * spin_risky_text_size appears near the end of the listing but holds index 0x0001, the
     * second-lowest in the type.
     */
    public static final int spin_risky_text_size = 0x7f090001;
    /**
     * survey_width, at 0x7f090083, carries the highest index in this class, while the last field
     * listed, virus_name_text_view, is only 0x7f09001d.
     */
    public static final int survey_height = 0x7f090082;
    public static final int survey_width = 0x7f090083;
    public static final int upper_part_height = 0x7f09001c;
    public static final int virus_name_text_view = 0x7f09001d;
}
