package com.lorlebex.antivirus.share.ui;

/**
 * Told which item of the chooser was tapped.
 */
public interface SelectionListener {
    void onItemSelected(ChooserItem item, int position);
}
