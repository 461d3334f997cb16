/*
 * Holds the card for the web view's "Android" script interface.
 */
package com.lorlebex.antivirus.ui.card;

class ViruspediaJsBridge {
    final ViruspediaCard card;

    ViruspediaJsBridge(ViruspediaCard card) {
        this.card = card;
    }
}
