/*
 * Keeps the fragment's selected-folder list in step with one row's checkbox each time that
 * checkbox is tapped.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

class FolderCheckListener implements View.OnClickListener {
    final ResidualFilesFragment fragment;
    final String path;

    FolderCheckListener(ResidualFilesFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Removing first and re-adding only when checked keeps the path in the list at most once,
        // whatever its state was before.
        if (fragment.selectedPaths.contains(path))
            fragment.selectedPaths.remove(path);

        if (((CheckBox) v).isChecked())
            fragment.selectedPaths.add(path);
    }
}
