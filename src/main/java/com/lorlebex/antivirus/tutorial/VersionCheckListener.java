package com.lorlebex.antivirus.tutorial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.tasks.VersionCheckTask;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Offers the newer version when the update server has one: keeps its URL and opens it on OK.
 */
class VersionCheckListener implements VersionCheckTask.Listener {
    final TutorialActivity activity;

    VersionCheckListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVersionChecked(final String updateUrl) {
        if (updateUrl == null || updateUrl.isEmpty() || activity.isFinishing()) {
            return;
        }
        AppDataHelper.putStringPref("self_update_url_pref_key", updateUrl);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.new_version_available)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
