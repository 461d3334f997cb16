/*
 * Holds the IDs of the app's menu resources, type byte 0x0f and indices 0x0000 to 0x0008, which
 * code passes to a MenuInflater to fill a Menu; a layout ID in that place is the wrong type.
 */
package com.lorlebex.antivirus;

public final class R$menu {
    public static final int menu_app_lock_activity_settings = 0x7f0f0000;
    public static final int menu_app_lock_settings = 0x7f0f0001;
    public static final int menu_app_sort = 0x7f0f0002;
    public static final int menu_downgrade = 0x7f0f0003;
    public static final int menu_downgrade_account = 0x7f0f0004;
    public static final int menu_facebook_login = 0x7f0f0005;
    public static final int menu_ignore_list = 0x7f0f0006;
    public static final int menu_short_main = 0x7f0f0007;
    public static final int menu_short_main2 = 0x7f0f0008;
}
