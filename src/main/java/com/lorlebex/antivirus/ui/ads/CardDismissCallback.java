package com.lorlebex.antivirus.ui.ads;

/**
 * Told when a card has been dismissed.
 */
public interface CardDismissCallback {
    void onDismiss();
}
