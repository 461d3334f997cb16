/*
 * Uninstall button handler. With at least one package selected, it logs the tap and asks the
 * system to uninstall the first selected package, and the result comes back to the fragment under
 * its uninstall request code. With nothing selected, it shows the select-apps toast instead.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class UninstallButtonListener implements View.OnClickListener {

    final AppBackupFragment fragment;

    UninstallButtonListener(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedPackages.size() > 0) {
            ((ActivityMain) fragment.activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName + "/Uninstall");
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            // Only the first selected package is named in this request, so each click targets a
            // single app.
            String currPackage = fragment.selectedPackages.get(0);
            intent.setData(Uri.parse("package:" + currPackage));
            // EXTRA_RETURN_RESULT makes the system uninstaller report success or failure back
            // through onActivityResult.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            fragment.startActivityForResult(intent, fragment.uninstallRequestCode);
        } else {
            Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.toast_text_remove_select),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
