/*
 * Handles the Delete button: it logs the click under the SD scan screen's tracking name, then runs
 * DeleteFilesTask with its flag false, which deletes each checked file from storage before
 * dropping its entry.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class DeleteClickListener3 implements View.OnClickListener {

    final VirusScanFragment fragment;

    DeleteClickListener3(VirusScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) (fragment.activity)).trackButtonClick("/" +
                FragmentScreen.SDScanScreen.gaScreenName
                + "/Delete");

        new DeleteFilesTask(fragment, false).execute();
    }
}
