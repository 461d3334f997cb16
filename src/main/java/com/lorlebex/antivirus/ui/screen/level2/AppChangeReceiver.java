/*
 * Listens for the app's own broadcasts and copies what they report into the shared state of an
 * AppBackupFragment: its appList, ignoredApps, watched fields and adapter. A package-added action
 * builds a NewAppInfo for the package and appends it once. A backup-progress action writes the
 * reported progress into the matching app's type. An APK-removal action reloads the backup APK
 * list, and the package-removed and risky-notification actions both call refresh(false). Each
 * branch changes the fragment's fields in place and then redraws through notifyDataSetChanged or
 * refresh.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;

class AppChangeReceiver extends BroadcastReceiver {

    /**
     * Fragment whose list, adapter and fields each branch reads and writes in place.
     */
    final AppBackupFragment fragment;

    AppChangeReceiver(AppBackupFragment fragmentVal) {
        fragment = fragmentVal;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("COM.LORLEBEX.PACKAGE_ADDED")) {
            String pkg = intent.getStringExtra("package");

            // The lookup can give null for a package that cannot be resolved; nothing is added
            // then, but the count broadcast and adapter redraw below still run.
            PackageInfo pi = PackageUtils.getPackageInfo(context, pkg);

            if(pi != null) {

                NewAppInfo app = PackageUtils.populateAppInfo(context, pi);

                if(app != null) {
                    File file = new File(app.getFilePath());
                    long fileLength = file.length();

                    // number of 12 KB blocks, rounded up
                    final long kb = 12 * 1024;
                    // Example: 30000 bytes is 2 full blocks of 12288 with 5424 left over, giving
                    // 3; 24576 bytes divides exactly and gives 2.
                    int riskLevel = (int) (fileLength % kb == 0 ? (fileLength / kb) : (fileLength / kb + 1));

                    app.setRiskLevel(riskLevel);
                    // The type starts at 0; an APP_BACKUP_PROGRESS broadcast later overwrites it
                    // with the reported progress value.
                    app.setAppType(0);

                    // The app is appended only if no listed app has the same package name and
                    // isTrusted2() holds, so a repeated broadcast for one package does not add it
                    // twice.
                    if(!AntivirusUtils.containsPackage(fragment.appList, app.getPackageName())
                            && app.isTrusted2())
                    {
                        fragment.appList.add(app);
                        // The icon goes on the last element, which is the app just added.
                        fragment.appList.get(fragment.appList.size()-1).setIcon(PackageUtils.getAppIcon(pkg));
                    }

                    // Sorting runs even when the app was not added.
                    fragment.sortApps();
                }

            }

            fragment.broadcastAppCount();
            fragment.adapter.notifyDataSetChanged();

        }

        if(intent.getAction().equals("COM.LORLEBEX.APK_REMOVE")) {
            fragment.ignoredApps = AntivirusUtils.listBackupApks();
            fragment.adapter.notifyDataSetChanged();
        }

        if(intent.getAction().equals("COM.LORLEBEX.APP_BACKUP_PROGRESS")) {

            fragment.watchedName = intent.getStringExtra("package");
            fragment.watchedVersion = intent.getIntExtra("progress", 0);

            // Only the first app with the watched package name is updated.
            for(int i=0; i< fragment.appList.size(); i++) {
                if(fragment.appList.get(i).getPackageName().equals(fragment.watchedName)) {
                    fragment.appList.get(i).setAppType(fragment.watchedVersion);
                    break;
                }
            }

            fragment.adapter.notifyDataSetChanged();
        }

        if(intent.getAction().equals("COM.LORLEBEX.PACKAGE_REMOVED")) {
            fragment.refresh(false);
        }

        if(intent.getAction().equals("NOTIFICATION_MENU_APP_SECURITY_RISKY")) {

            fragment.refresh(false);

        }

    }
}
