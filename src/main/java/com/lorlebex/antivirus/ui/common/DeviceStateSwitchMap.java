/*
 * Builds a lookup from DeviceState ordinals to case numbers, so a switch can branch on a small int
 * instead of the enum constant.
 */
package com.lorlebex.antivirus.ui.common;

import com.lorlebex.antivirus.data.DeviceState;

/**
 * Maps {@link DeviceState} values to switch case indices.
 */
class DeviceStateSwitchMap {
    /**
     * Sized to the enum, so any state without an entry keeps 0; SAFE, RISKY and DANGER get 1, 2
     * and 3.
     */
    static final int[] $SwitchMap$com$lorlebex$antivirus$data$DeviceState = new int[DeviceState.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only its slot at 0.
        try {
            $SwitchMap$com$lorlebex$antivirus$data$DeviceState[DeviceState.SAFE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorlebex$antivirus$data$DeviceState[DeviceState.RISKY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorlebex$antivirus$data$DeviceState[DeviceState.DANGER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
