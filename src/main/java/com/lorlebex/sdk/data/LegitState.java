package com.lorlebex.sdk.data;

/** Whether the cloud holds an app for legitimate, and why (stored as its value in app_is_legit). */
public enum LegitState {
    UNKNOWN(0, "unknown"), LEGIT(1, "legit"), NOT_LEGIT(2, "not legit");

    private final int value;
    private final String cause;

    LegitState(int value, String cause) {
        this.value = value;
        this.cause = cause;
    }

    public int getValue() {
        return value;
    }

    public String getCause() {
        return cause;
    }

    public static LegitState getLegitStateFromValue(int value) {
        for (LegitState s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return UNKNOWN;
    }
}
