/*
 * Handles taps on the backup controls. With credit features it checks storage and the selection
 * before asking for confirmation. Otherwise it opens the in-app purchase screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AppDataHelper;

class BackupClickListener implements View.OnClickListener {
    final AppBackupFragment2 fragment;

    BackupClickListener(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (AppDataHelper.getCreditFeatures() == 1) {
            // If external storage is not mounted, the tap does nothing.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Uses the selection as last built by updateSummary, not a fresh count of the
                // flags.
                if (fragment.selectedPackages.size() > 0) {
                    ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Backup");
                    fragment.confirmBackup();
                } else {
                    Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.please_select_one), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // When the credit features value is not 1, the purchase screen opens in ActivityLevel3
            // with its fragment index as an extra and CLEAR_TOP set.
            Intent intent = new Intent(fragment.activity, ActivityLevel3.class);
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.InAppPurchaseScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.activity.startActivity(intent);
        }
    }
}
