/*
 * Names where a promotion comes from: level two, the app wall or memory boost.
 */
package com.lorlebex.antivirus.data;

public enum PromotionSource {
    level_two,
    app_wall,
    memory_boost;
}
