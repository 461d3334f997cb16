package com.lorlebex.antivirus.common.ui;

/**
 * Look of a progress ring of the scan screens: the outer layer, the secondary layer above it and
 * the thin inner layer.
 */
public enum RingStyle {
    PRIMARY(0.08f, 255),
    SECONDARY(0.05f, 160),
    INNER_LAYER(0.03f, 110);

    final float strokeRatio;
    final int alpha;

    RingStyle(float strokeRatio, int alpha) {
        this.strokeRatio = strokeRatio;
        this.alpha = alpha;
    }
}
