package com.lorlebex.antivirus.ui.ads;

/**
 * Receives the action of a card (a tap on it or on its action button).
 */
public interface ActionCallback {
    void onAction();
}
