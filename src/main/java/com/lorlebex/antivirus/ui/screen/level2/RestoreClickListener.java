/*
 * Starts restoring the selected APKs by launching the package installer for the first selected
 * path with the fragment's restore request code. The fragment's onActivityResult then walks the
 * remaining paths one install at a time. With nothing selected, it shows a toast instead.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

import java.io.File;

class RestoreClickListener implements View.OnClickListener {

    final AppBackupArchivedFragment fragment;

    RestoreClickListener(AppBackupArchivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.archivedPaths.size() > 0) {
            ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Restore");
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(new File(fragment.archivedPaths.get(0))), "application/vnd.android.package-archive");
            // Started through the fragment rather than the activity, so the result reaches the
            // fragment's onActivityResult loop.
            fragment.startActivityForResult(install, fragment.restoreRequestCode);
        } else {
            Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.text_packagemanager_oneapk), Toast.LENGTH_SHORT).show();
        }
    }

}
