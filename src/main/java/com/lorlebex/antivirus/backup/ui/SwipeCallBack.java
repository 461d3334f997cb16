package com.lorlebex.antivirus.backup.ui;

/**
 * Told the direction of a horizontal fling on the backup screen.
 */
public interface SwipeCallBack {
    void onRightToLeft();

    void onLeftToRight();
}
