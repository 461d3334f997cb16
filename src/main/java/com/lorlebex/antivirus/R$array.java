/*
 * Holds the integer IDs of the app's array resources under type 0x08 of package 0x7f, so code can
 * fetch array contents through Android's Resources API with these constants.
 */
package com.lorlebex.antivirus;

/**
 * Fields are sorted by name, but entry indices are not. about_feature_name is entry 0x00 while
 * about_feature_icon is 0x11, so declaration order tells nothing about the numbers.
 */
public final class R$array {
    public static final int about_feature_icon = 0x7f080011;
    public static final int about_feature_name = 0x7f080000;
    public static final int adups_black_list = 0x7f080015;
    public static final int adups_black_list_package_name = 0x7f080016;
    public static final int app_lock_question_list = 0x7f08000e;
    public static final int app_manager_sort_category = 0x7f080001;
    public static final int breaches_info = 0x7f080012;
    public static final int breaches_victim_number = 0x7f080013;
    public static final int check_keywords = 0x7f080002;
    public static final int choices_q2 = 0x7f080003;
    public static final int diamond_tips = 0x7f08000f;
    public static final int feedback_options = 0x7f080004;
    public static final int file_category = 0x7f080005;
    public static final int first_page_tutorial_description = 0x7f080006;
    public static final int menu = 0x7f080014;
    public static final int packages_exclude = 0x7f080017;
    public static final int packages_recommend = 0x7f080018;
    public static final int payment_detail_safe = 0x7f080007;
    public static final int questions = 0x7f080008;
    public static final int recommend_payment_apps_developer = 0x7f080010;
    public static final int recommend_payment_apps_name = 0x7f080009;
    public static final int reply_choices = 0x7f08000a;
    public static final int scan_sensitivity = 0x7f08000b;
    public static final int scan_sensitivity_description = 0x7f08000c;
    /**
     * Indices cover 0x00 through 0x18 with none repeated, one for each of the 25 fields.
     */
    public static final int second_page_tutorial_description = 0x7f08000d;
}
