/*
 * Four notification levels, with ordinals running from 0 for Normal up to 3 for Danger.
 */
package com.lorlebex.antivirus.data;

public enum NotificationType {
    Normal,
    Warming,
    Risky,
    Danger
}
