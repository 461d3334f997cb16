/*
 * Callback contract exposing a single no-argument dismiss() method.
 */
package com.lorlebex.antivirus.ui.card;

public interface CardDismissListener {
    void dismiss();
}
