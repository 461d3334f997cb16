/*
 * Handles the bottom-bar Delete button. With at least one selected APK it logs the click and opens
 * the fragment's delete confirmation; otherwise it shows the text_packagemanager_oneapk toast.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class DeleteClickListener implements View.OnClickListener {

    final AppBackupArchivedFragment fragment;

    DeleteClickListener(AppBackupArchivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // archivedPaths reflects the selection as of the last updateSummary call, which the
        // checkbox and select-all listeners make after each change.
        if (fragment.archivedPaths.size() > 0) {
            ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Delete");
            fragment.showDeleteConfirm();
        } else {
            Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.text_packagemanager_oneapk), Toast.LENGTH_SHORT).show();
        }
    }

}
