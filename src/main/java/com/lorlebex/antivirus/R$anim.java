/*
 * Holds the integer IDs of the app's animation resources, one public static final int per
 * animation, with no methods or state. Each field is a constant expression under Java rules, so
 * each use copies the value in rather than reading this field at run time.
 */
package com.lorlebex.antivirus;

/**
 * Being final with only static fields, the class works as a namespace for IDs.
 */
public final class R$anim {
    /**
     * Each ID follows the Android resource layout 0xPPTTEEEE. 0x7f is the application package,
     * 0x04 is the type shared by every entry here, and the low 16 bits are the entry index, so
     * abc_fade_in is entry 0.
     */
    public static final int abc_fade_in = 0x7f040000;
    public static final int abc_fade_out = 0x7f040001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f040002;
    public static final int abc_popup_enter = 0x7f040003;
    public static final int abc_popup_exit = 0x7f040004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f040005;
    public static final int abc_slide_in_bottom = 0x7f040006;
    public static final int abc_slide_in_top = 0x7f040007;
    public static final int abc_slide_out_bottom = 0x7f040008;
    public static final int abc_slide_out_top = 0x7f040009;
    /**
     * Indices rise by one in alphabetical order with no gaps, so alpha is entry 0x0a, or 10, right
     * after the abc_ entries 0 through 9.
     */
    public static final int alpha = 0x7f04000a;
    public static final int alpha_logo = 0x7f04000b;
    public static final int backup_cloud_0_100 = 0x7f04000c;
    public static final int backup_cloud_0_100_slow = 0x7f04000d;
    public static final int backup_cloud_100_0 = 0x7f04000e;
    public static final int backup_cloud_100_0_slow = 0x7f04000f;
    public static final int backup_cloud_100_100 = 0x7f040010;
    public static final int backup_cloud_100_100_slow = 0x7f040011;
    public static final int device_in_left_right = 0x7f040012;
    public static final int device_in_right_left = 0x7f040013;
    public static final int device_left_to_right = 0x7f040014;
    public static final int device_out_left_right = 0x7f040015;
    public static final int device_out_right_left = 0x7f040016;
    public static final int device_right_to_left = 0x7f040017;
    public static final int disappear = 0x7f040018;
    public static final int fadein = 0x7f040019;
    public static final int fadeout = 0x7f04001a;
    public static final int google_play_anim = 0x7f04001b;
    public static final int grow_from_bottom = 0x7f04001c;
    public static final int grow_from_bottomleft_to_topright = 0x7f04001d;
    public static final int grow_from_bottomright_to_topleft = 0x7f04001e;
    public static final int grow_from_top = 0x7f04001f;
    public static final int grow_from_topleft_to_bottomright = 0x7f040020;
    public static final int grow_from_topright_to_bottomleft = 0x7f040021;
    public static final int pump_bottom = 0x7f040022;
    public static final int pump_top = 0x7f040023;
    public static final int rail = 0x7f040024;
    public static final int rotate_left = 0x7f040025;
    public static final int rotate_right = 0x7f040026;
    public static final int scale = 0x7f040027;
    public static final int shrink_from_bottom = 0x7f040028;
    public static final int shrink_from_bottomleft_to_topright = 0x7f040029;
    public static final int shrink_from_bottomright_to_topleft = 0x7f04002a;
    public static final int shrink_from_top = 0x7f04002b;
    public static final int shrink_from_topleft_to_bottomright = 0x7f04002c;
    public static final int shrink_from_topright_to_bottomleft = 0x7f04002d;
    public static final int slide_in_bottom = 0x7f04002e;
    public static final int slide_in_left = 0x7f04002f;
    public static final int slide_in_right = 0x7f040030;
    public static final int slide_in_right_300 = 0x7f040031;
    public static final int slide_out_left = 0x7f040032;
    public static final int slide_out_right = 0x7f040033;
    public static final int slide_out_right_300 = 0x7f040034;
    public static final int slide_out_top = 0x7f040035;
    /**
     * The last entry is 0x36, so the type holds 55 animations, indices 0 to 54. A new animation
     * must not reuse one of these values, since resources are resolved by this number alone.
     */
    public static final int up_from_bottom = 0x7f040036;
}
