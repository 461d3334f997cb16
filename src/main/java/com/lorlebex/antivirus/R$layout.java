/*
 * Maps each layout resource name of the app to its int ID, type byte 0x03, for use with
 * setContentView, LayoutInflater.inflate and other calls that build a view tree from an ID. The
 * class has no methods and no state. All fields are compile-time constants that javac copies into
 * the classes that read them, so a rebuild that renumbers layouts must recompile those readers as
 * well. Names with prefixes such as abc_, com_facebook_ and mobvista_ share one index range with
 * the rest, and here the indices are assigned in name order.
 */
package com.lorlebex.antivirus;

public final class R$layout {
    /**
     * Indices start at 0x0000 with this entry and rise by one per field down to 0x00fd, so in this
     * class listing order and ID order agree, unlike in R$dimen.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_include = 0x7f030008;
    public static final int abc_activity_chooser_view_list_item = 0x7f030009;
    public static final int abc_expanded_menu_layout = 0x7f03000a;
    public static final int abc_list_menu_item_checkbox = 0x7f03000b;
    public static final int abc_list_menu_item_icon = 0x7f03000c;
    public static final int abc_list_menu_item_layout = 0x7f03000d;
    public static final int abc_list_menu_item_radio = 0x7f03000e;
    public static final int abc_popup_menu_item_layout = 0x7f03000f;
    public static final int abc_screen_content_include = 0x7f030010;
    public static final int abc_screen_simple = 0x7f030011;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;
    public static final int abc_screen_toolbar = 0x7f030013;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;
    public static final int abc_search_view = 0x7f030015;
    public static final int abc_simple_dropdown_hint = 0x7f030016;
    /**
     * action_history at 0x7f030017 is a layout and differs from R$dimen.action_history at
     * 0x7f090000 only in type byte and index; each must be passed to the lookup for its own type.
     */
    public static final int action_history = 0x7f030017;
    public static final int action_item_horizontal = 0x7f030018;
    public static final int action_item_vertical = 0x7f030019;
    /**
     * The pattern and pin-code unlock layouts sit at the adjacent indices 0x001a and 0x001b
     * because their names sort next to each other.
     */
    public static final int activity_applock_unlock_pattern = 0x7f03001a;
    public static final int activity_applock_unlock_pin_code = 0x7f03001b;
    public static final int activity_facebook_login = 0x7f03001c;
    public static final int activity_googleplay_overlay = 0x7f03001d;
    public static final int activity_lock_screen = 0x7f03001e;
    public static final int activity_lockcam = 0x7f03001f;
    /**
     * An ID such as activity_main, 0x7f030020, is an ordinary int, and calls like setContentView
     * or LayoutInflater.inflate resolve it at run time against the current configuration.
     */
    public static final int activity_main = 0x7f030020;
    public static final int activity_overlay_permission = 0x7f030021;
    public static final int activity_payment_alert = 0x7f030022;
    public static final int activity_scream = 0x7f030023;
    public static final int activity_setting_overlay = 0x7f030024;
    public static final int activity_shortcut = 0x7f030025;
    public static final int activity_splash = 0x7f030026;
    public static final int activity_widget_scan = 0x7f030027;
    public static final int app_wall_entry = 0x7f030028;
    public static final int button_dialog_universal = 0x7f030029;
    /**
     * card_ab_risk_a and card_ab_risk_b differ only in their final letter, and their IDs differ by
     * one, 0x002a against 0x002b; the wrong suffix still compiles but inflates the other layout.
     */
    public static final int card_ab_risk_a = 0x7f03002a;
    public static final int card_ab_risk_b = 0x7f03002b;
    public static final int card_action_history = 0x7f03002c;
    public static final int card_action_history_aggregation = 0x7f03002d;
    public static final int card_app_info_illustration = 0x7f03002e;
    public static final int card_av_test = 0x7f03002f;
    public static final int card_browser_history = 0x7f030030;
    public static final int card_expandable_news = 0x7f030031;
    /**
     * The card_feature_ run, each name ending in 2, spans 0x0032 to 0x003c in name order, and the
     * trailing 2 is part of each resource name.
     */
    public static final int card_feature_app2 = 0x7f030032;
    public static final int card_feature_applock2 = 0x7f030033;
    public static final int card_feature_backup2 = 0x7f030034;
    public static final int card_feature_backup_and_restore2 = 0x7f030035;
    public static final int card_feature_boost2 = 0x7f030036;
    public static final int card_feature_junk2 = 0x7f030037;
    public static final int card_feature_locate2 = 0x7f030038;
    public static final int card_feature_scan2 = 0x7f030039;
    public static final int card_feature_sdcard2 = 0x7f03003a;
    public static final int card_feature_settings2 = 0x7f03003b;
    public static final int card_feature_wifi2 = 0x7f03003c;
    /**
     * Risk cards are spread across the sorted list by name, for example card_fourth_level_risk at
     * 0x003d, card_level_3_risk at 0x0040 and card_top_risk at 0x0043, so related cards need not
     * be adjacent.
     */
    public static final int card_fourth_level_risk = 0x7f03003d;
    public static final int card_grayware = 0x7f03003e;
    public static final int card_junk = 0x7f03003f;
    public static final int card_level_3_risk = 0x7f030040;
    public static final int card_risk_virus = 0x7f030041;
    public static final int card_three_cards_holder = 0x7f030042;
    public static final int card_top_risk = 0x7f030043;
    public static final int card_viruspedia = 0x7f030044;
    /**
     * The com_facebook_ layouts take 0x0045 to 0x0047 inside the app's own sorted run; because
     * indices follow name order, adding or removing any layout can shift the numbers of every
     * later name, which is why readers must be rebuilt together with this class.
     */
    public static final int com_facebook_activity_layout = 0x7f030045;
    public static final int com_facebook_login_fragment = 0x7f030046;
    public static final int com_facebook_tooltip_bubble = 0x7f030047;
    public static final int custom_boost_toast = 0x7f030048;
    /**
     * The dialog_ entries run from 0x0049 to 0x0057 in name order, and dialog_header at 0x0056
     * sits among them because of how its name sorts.
     */
    public static final int dialog_action_success = 0x7f030049;
    public static final int dialog_app_lock_launch = 0x7f03004a;
    public static final int dialog_app_lock_permission_request = 0x7f03004b;
    public static final int dialog_app_lock_successful = 0x7f03004c;
    public static final int dialog_app_lock_survey = 0x7f03004d;
    public static final int dialog_backup_confirm = 0x7f03004e;
    public static final int dialog_custom_app_detail = 0x7f03004f;
    public static final int dialog_custom_app_info = 0x7f030050;
    public static final int dialog_custom_browsing_history = 0x7f030051;
    public static final int dialog_custom_popup = 0x7f030052;
    public static final int dialog_custom_universal = 0x7f030053;
    public static final int dialog_custom_universal_input = 0x7f030054;
    public static final int dialog_fragment_grayware = 0x7f030055;
    public static final int dialog_header = 0x7f030056;
    public static final int dialog_upgrade_successfully = 0x7f030057;
    /**
     * fragment_ entries form the largest block, from 0x0058 for fragment_about through 0x0091 for
     * fragment_wifi, which is 58 layouts in all.
     */
    public static final int fragment_about = 0x7f030058;
    public static final int fragment_ad_wall = 0x7f030059;
    public static final int fragment_adups = 0x7f03005a;
    public static final int fragment_adware = 0x7f03005b;
    public static final int fragment_app_archived = 0x7f03005c;
    public static final int fragment_app_archived_need_pro = 0x7f03005d;
    public static final int fragment_app_backup_manager = 0x7f03005e;
    public static final int fragment_app_list = 0x7f03005f;
    public static final int fragment_app_lock_first_time = 0x7f030060;
    public static final int fragment_app_lock_main = 0x7f030061;
    public static final int fragment_app_lock_settings = 0x7f030062;
    public static final int fragment_applock_reset_password = 0x7f030063;
    public static final int fragment_applock_reset_password_google_account = 0x7f030064;
    public static final int fragment_applock_reset_password_setup = 0x7f030065;
    /**
     * The pattern and pin-code layouts come in set and verify pairs at 0x0066 to 0x0069, so
     * fragment_applock_verify_pin_code, for example, is 0x7f030069.
     */
    public static final int fragment_applock_set_pattern = 0x7f030066;
    public static final int fragment_applock_set_pin_code = 0x7f030067;
    public static final int fragment_applock_verify_pattern = 0x7f030068;
    public static final int fragment_applock_verify_pin_code = 0x7f030069;
    public static final int fragment_appmanager = 0x7f03006a;
    public static final int fragment_av_update = 0x7f03006b;
    /**
     * fragment_backup and fragment_backup2 are two separate resources with the IDs 0x006c and
     * 0x006d, and neither stands in for the other.
     */
    public static final int fragment_backup = 0x7f03006c;
    public static final int fragment_backup2 = 0x7f03006d;
    public static final int fragment_badkernel = 0x7f03006e;
    public static final int fragment_browser_detection = 0x7f03006f;
    public static final int fragment_browserhistory = 0x7f030070;
    public static final int fragment_certified_payment = 0x7f030071;
    public static final int fragment_debug_mode = 0x7f030072;
    public static final int fragment_device = 0x7f030073;
    public static final int fragment_eula = 0x7f030074;
    public static final int fragment_forgot_password = 0x7f030075;
    public static final int fragment_grayware_na = 0x7f030076;
    public static final int fragment_id_theft = 0x7f030077;
    public static final int fragment_ignored_list = 0x7f030078;
    public static final int fragment_in_app_purchase = 0x7f030079;
    public static final int fragment_junk = 0x7f03007a;
    public static final int fragment_login = 0x7f03007b;
    public static final int fragment_my_account = 0x7f03007c;
    public static final int fragment_navigation_drawer = 0x7f03007d;
    public static final int fragment_news = 0x7f03007e;
    public static final int fragment_notification_setting = 0x7f03007f;
    public static final int fragment_payment = 0x7f030080;
    public static final int fragment_privacy_policy = 0x7f030081;
    public static final int fragment_purchase = 0x7f030082;
    public static final int fragment_residual_files = 0x7f030083;
    public static final int fragment_risk = 0x7f030084;
    public static final int fragment_scan = 0x7f030085;
    public static final int fragment_scanresult = 0x7f030086;
    public static final int fragment_sd_scan = 0x7f030087;
    public static final int fragment_setting = 0x7f030088;
    public static final int fragment_sign_up = 0x7f030089;
    public static final int fragment_spin = 0x7f03008a;
    public static final int fragment_spin2 = 0x7f03008b;
    /**
     * The three tutorial pages happen to be consecutive, 0x008c to 0x008e, but referring to each
     * page by its own field stays correct even if a new layout name later sorts between them.
     */
    public static final int fragment_tutorial_page_1 = 0x7f03008c;
    public static final int fragment_tutorial_page_2 = 0x7f03008d;
    public static final int fragment_tutorial_page_3 = 0x7f03008e;
    public static final int fragment_virus = 0x7f03008f;
    public static final int fragment_viruspedia = 0x7f030090;
    public static final int fragment_wifi = 0x7f030091;
    /**
     * horiz_separator and the three horizontal_line entries hold 0x0092 to 0x0095, each a distinct
     * layout despite the similar names.
     */
    public static final int horiz_separator = 0x7f030092;
    public static final int horizontal_line = 0x7f030093;
    public static final int horizontal_line_2dp = 0x7f030094;
    public static final int horizontal_line_gray = 0x7f030095;
    public static final int layout_rate_us_dialog_guide = 0x7f030096;
    public static final int list_header = 0x7f030097;
    public static final int listview_header = 0x7f030098;
    /**
     * menu_notification and menu_notification2 are layouts of type 0x03, not menu resources; menu
     * IDs live in R$menu under type 0x0f and are used with a menu inflater instead.
     */
    public static final int menu_notification = 0x7f030099;
    public static final int menu_notification2 = 0x7f03009a;
    /**
     * The six messenger_button_send_ layouts differ in colour and size words in their names and
     * take 0x009b to 0x00a0.
     */
    public static final int messenger_button_send_blue_large = 0x7f03009b;
    public static final int messenger_button_send_blue_round = 0x7f03009c;
    public static final int messenger_button_send_blue_small = 0x7f03009d;
    public static final int messenger_button_send_white_large = 0x7f03009e;
    public static final int messenger_button_send_white_round = 0x7f03009f;
    public static final int messenger_button_send_white_small = 0x7f0300a0;
    /**
     * The mobvista_wall entries, 0x00a1 to 0x00a8, carry the same 0x7f package byte as every other
     * field here, so they resolve through the app's own resource table.
     */
    public static final int mobvista_wall = 0x7f0300a1;
    public static final int mobvista_wall_click_loading = 0x7f0300a2;
    public static final int mobvista_wall_fragment_tablist = 0x7f0300a3;
    public static final int mobvista_wall_layout_handler_entry = 0x7f0300a4;
    public static final int mobvista_wall_loading = 0x7f0300a5;
    public static final int mobvista_wall_ratingbar_wall = 0x7f0300a6;
    public static final int mobvista_wall_retry = 0x7f0300a7;
    public static final int mobvista_wall_shuffle_fm_main = 0x7f0300a8;
    public static final int notification_custom = 0x7f0300a9;
    /**
     * overlay_payment, 0x7f0300aa, is a different resource from activity_payment_alert,
     * 0x7f030022, and from fragment_payment, 0x7f030080, even though all three names contain the
     * same word.
     */
    public static final int overlay_payment = 0x7f0300aa;
    public static final int popup_horizontal = 0x7f0300ab;
    public static final int popup_vertical = 0x7f0300ac;
    public static final int rateuslib_layout_dialog_rate_us2 = 0x7f0300ad;
    public static final int rateuslib_layout_rate_us_ratingbar = 0x7f0300ae;
    public static final int round_image = 0x7f0300af;
    /**
     * The row_ entries, from row_account_action_item at 0x00b0 to row_wifi_item at 0x00f6, make up
     * the next largest block, 71 layouts in all.
     */
    public static final int row_account_action_item = 0x7f0300b0;
    public static final int row_account_action_item_last = 0x7f0300b1;
    public static final int row_action_log = 0x7f0300b2;
    public static final int row_activity_history = 0x7f0300b3;
    /**
     * The ad-card rows differ only in fragments of their names, so choosing among them at run time
     * means choosing among the IDs 0x00b4 to 0x00ba.
     */
    public static final int row_ad_facebook_card = 0x7f0300b4;
    public static final int row_ad_fb_card = 0x7f0300b5;
    public static final int row_ad_info_card = 0x7f0300b6;
    public static final int row_ad_mob_card = 0x7f0300b7;
    public static final int row_ad_mob_express_card = 0x7f0300b8;
    public static final int row_ad_pingstart_native_card = 0x7f0300b9;
    public static final int row_ad_web_view = 0x7f0300ba;
    public static final int row_ads = 0x7f0300bb;
    public static final int row_adware_item = 0x7f0300bc;
    public static final int row_apk_list = 0x7f0300bd;
    public static final int row_app_ignored_list = 0x7f0300be;
    public static final int row_app_list = 0x7f0300bf;
    public static final int row_app_lock = 0x7f0300c0;
    public static final int row_app_lock_recommend = 0x7f0300c1;
    public static final int row_app_manager = 0x7f0300c2;
    public static final int row_backup_confirm_app = 0x7f0300c3;
    public static final int row_browser_history_item = 0x7f0300c4;
    public static final int row_browser_list = 0x7f0300c5;
    public static final int row_browserhistory_item = 0x7f0300c6;
    public static final int row_device_item = 0x7f0300c7;
    public static final int row_diamond = 0x7f0300c8;
    public static final int row_expandable_cards = 0x7f0300c9;
    public static final int row_feature_item = 0x7f0300ca;
    public static final int row_home_head_text = 0x7f0300cb;
    public static final int row_id_theft_privacy_type = 0x7f0300cc;
    public static final int row_id_theft_result = 0x7f0300cd;
    public static final int row_image_news = 0x7f0300ce;
    public static final int row_multi_cards = 0x7f0300cf;
    public static final int row_nav_drawer = 0x7f0300d0;
    public static final int row_news_item = 0x7f0300d1;
    public static final int row_notification_item = 0x7f0300d2;
    public static final int row_notification_item_section = 0x7f0300d3;
    public static final int row_payment_detail = 0x7f0300d4;
    public static final int row_payment_item = 0x7f0300d5;
    public static final int row_payment_recommend_item = 0x7f0300d6;
    public static final int row_protection_detail = 0x7f0300d7;
    public static final int row_protection_detail_regular = 0x7f0300d8;
    public static final int row_protection_gray_index = 0x7f0300d9;
    public static final int row_rate_us_item = 0x7f0300da;
    public static final int row_recommend_action = 0x7f0300db;
    public static final int row_residual_files_item = 0x7f0300dc;
    public static final int row_risk_item = 0x7f0300dd;
    /**
     * Risk page rows come in alive, last alive, last resolved and resolved forms at 0x00de to
     * 0x00e1, and the row_sec_risk_page_ family repeats the same four at 0x00e5 to 0x00e8, so a
     * caller must pick both the state and the family.
     */
    public static final int row_risk_page_item_alive = 0x7f0300de;
    public static final int row_risk_page_item_last_alive = 0x7f0300df;
    public static final int row_risk_page_item_last_resolved = 0x7f0300e0;
    public static final int row_risk_page_item_resolved = 0x7f0300e1;
    public static final int row_scanresult_head_text = 0x7f0300e2;
    public static final int row_sd_scan_result = 0x7f0300e3;
    public static final int row_sec_risk_card = 0x7f0300e4;
    public static final int row_sec_risk_page_item_alive = 0x7f0300e5;
    public static final int row_sec_risk_page_item_last_alive = 0x7f0300e6;
    public static final int row_sec_risk_page_item_last_resolved = 0x7f0300e7;
    public static final int row_sec_risk_page_item_resolved = 0x7f0300e8;
    public static final int row_shortcut_payment_app = 0x7f0300e9;
    /**
     * row_single_choice and row_single_choice_ex are two different layouts, 0x00ea and 0x00eb.
     */
    public static final int row_single_choice = 0x7f0300ea;
    public static final int row_single_choice_ex = 0x7f0300eb;
    public static final int row_survey_monkey_item = 0x7f0300ec;
    public static final int row_system_setting = 0x7f0300ed;
    public static final int row_tab_custom_view = 0x7f0300ee;
    public static final int row_text_news_half_size = 0x7f0300ef;
    public static final int row_text_news_quarter_size = 0x7f0300f0;
    public static final int row_text_news_quarter_size_gray = 0x7f0300f1;
    public static final int row_upgrade_feature_item = 0x7f0300f2;
    public static final int row_virus_end = 0x7f0300f3;
    public static final int row_virus_header = 0x7f0300f4;
    public static final int row_virus_item = 0x7f0300f5;
    public static final int row_wifi_item = 0x7f0300f6;
    public static final int seekbar_junksize = 0x7f0300f7;
    /**
     * support_simple_spinner_dropdown_item keeps index 0x00f8 within the same sorted run, even
     * though its name has no prefix shared with its neighbours.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0300f8;
    public static final int title_alart_dialog = 0x7f0300f9;
    /**
     * toolbar, toolbar_app_lock and toolbar_custom_font take 0x00fa to 0x00fc; the plain name
     * toolbar is only the first of the three.
     */
    public static final int toolbar = 0x7f0300fa;
    public static final int toolbar_app_lock = 0x7f0300fb;
    public static final int toolbar_custom_font = 0x7f0300fc;
    /**
     * widget_3x1 is the last layout and holds the highest index, 0x00fd, which is 253 in decimal,
     * so counting index zero the class has 254 layout IDs.
     */
    public static final int widget_3x1 = 0x7f0300fd;
}
