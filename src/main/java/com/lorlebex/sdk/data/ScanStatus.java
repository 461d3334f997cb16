/*
 * Abstract base for status types, holding an enabled flag and an integer level; they start as
 * false and zero.
 */
package com.lorlebex.sdk.data;

/**
 * Holds an enabled flag and a level.
 *
 */
public abstract class ScanStatus {

    private boolean enabled;

    private int level;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
