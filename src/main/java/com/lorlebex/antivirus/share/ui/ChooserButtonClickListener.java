package com.lorlebex.antivirus.share.ui;

import android.view.View;

/**
 * Hands the tapped item of the chooser to its selection listener.
 */
class ChooserButtonClickListener implements View.OnClickListener {
    final CustomChooser chooser;
    final int position;

    ChooserButtonClickListener(CustomChooser chooser, int position) {
        this.chooser = chooser;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (chooser.selectionListener != null) {
            chooser.selectionListener.onItemSelected(chooser.items.get(position), position);
        }
    }
}
