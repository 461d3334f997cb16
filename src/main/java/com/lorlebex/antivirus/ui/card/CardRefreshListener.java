/*
 * Callback contract exposing a single no-argument refresh() method.
 */
package com.lorlebex.antivirus.ui.card;

public interface CardRefreshListener {
    void refresh();
}
