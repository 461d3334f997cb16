/*
 * Gives the integer resource IDs, type byte 0x0b, that code passes to the Android integer lookup.
 */
package com.lorlebex.antivirus;

public final class R$integer {
    public static final int abc_max_action_buttons = 0x7f0b0000;
    public static final int default_circle_indicator_orientation = 0x7f0b0001;
    public static final int google_play_services_version = 0x7f0b0002;
}
