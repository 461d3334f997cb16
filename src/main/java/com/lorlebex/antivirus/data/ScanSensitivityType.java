/*
 * Maps a sensitivity index to a level: getLevel(0) gives 8, 1 gives 7 and 2 gives 6, while any
 * other index throws ArrayIndexOutOfBoundsException from values().
 */
package com.lorlebex.antivirus.data;

public enum ScanSensitivityType {
    NORMAL(8),
    SENSITIVE(7),
    EXTRA_SENSITIVE(6);

    int level;

    ScanSensitivityType(int level) {
        this.level = level;
    }

    public static ScanSensitivityType getSensitive(int index) {
        return values()[index];
    }

    public static int getLevel(int index) {
        ScanSensitivityType sensitive = getSensitive(index);
        return sensitive.level;
    }
}
