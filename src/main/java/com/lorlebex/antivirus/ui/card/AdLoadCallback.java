package com.lorlebex.antivirus.ui.card;

/**
 * Told when AdCard's native ad brings nothing, with the card to show in its place.
 */
public interface AdLoadCallback {
    void onAdLoadFailed(PromoCard contingency);
}
