package com.lorlebex.sdk.data;

/**
 * A list of possible server locations
 */
public enum ServerRegion {
    /**
     * Only two regions exist; ordinals follow declaration order, so INTL is first.
     */
    INTL, CHN;
}
