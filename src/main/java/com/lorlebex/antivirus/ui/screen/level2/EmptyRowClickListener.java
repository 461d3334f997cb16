/*
 * Row click handler that ignores the tap, so only the row's checkbox, not the row itself, changes
 * the selection.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class EmptyRowClickListener implements View.OnClickListener {
    final ResidualFilesFragment fragment;

    EmptyRowClickListener(ResidualFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // does nothing
    }
}
