/*
 * Names the three ad interactions: being shown, being clicked and leading to an install.
 */
package com.lorlebex.antivirus.data;

public enum AdEvent {
    ad_display,
    ad_click,
    ad_install
}
