/*
 * Click handler for the backup button. In backup mode 1 with external storage mounted, it shows
 * the uninstall dialog when apps are selected, or a select-apps toast when none are. In any other
 * mode it opens the level-3 activity on the in-app purchase screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AppDataHelper;

class BackupClickListener2 implements View.OnClickListener {

    final AppBackupFragment fragment;

    BackupClickListener2(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppDataHelper.getAppBackupMode() == 1) {
            // When storage is not mounted, the click does nothing and shows no message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (fragment.selectedPackages.size() > 0) {
                    ((ActivityMain) fragment.activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName + "/Backup");
                    fragment.showUninstallDialog();
                } else {
                    Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.toast_text_remove_select), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Intent intent = new Intent(fragment.activity, ActivityLevel3.class);
            intent.putExtra("pref_key_current_fragment_index", FragmentScreen.InAppPurchaseScreen.ordinal());
            // CLEAR_TOP reuses an ActivityLevel3 already in the task and closes the activities
            // above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.activity.startActivity(intent);
        }
    }
}
