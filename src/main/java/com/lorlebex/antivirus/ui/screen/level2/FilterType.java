/*
 * Chooses which data-manager query refreshList uses to fill the app list.
 */
package com.lorlebex.antivirus.ui.screen.level2;

public enum FilterType {
    All,
    Safe,
    Virus,
    Risky,
    WhiteList,
}
