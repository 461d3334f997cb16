package com.lorlebex.antivirus.data;

/**
 * Lowercase constant names. Renaming one changes its name() and valueOf() string.
 */
public enum AdCollectorType {

    ad_display, ad_click, ad_install;

}
