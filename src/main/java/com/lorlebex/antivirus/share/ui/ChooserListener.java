package com.lorlebex.antivirus.share.ui;

/**
 * Listener slot of the chooser; the chooser reports taps through its SelectionListener.
 */
public interface ChooserListener {
}
