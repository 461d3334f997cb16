package com.lorlebex.antivirus.data;

/**
 * Lowercase constant names. Renaming one changes its name() and valueOf() string.
 */
public enum AdPlacementType {

    level_two, app_wall, memory_boost;

}
