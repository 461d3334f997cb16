package com.lorlebex.antivirus;

/**
 * Attribute set of share/ui/CustomChooser: index 0 rows, 1 columns.
 */
public class CustomViewAttributes {
    public static final int[] styleable = R.styleable.CustomChooser;
}
