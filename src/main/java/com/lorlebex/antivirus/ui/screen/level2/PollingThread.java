/*
 * While the fragment's polling flag is set, this loop checks every 30 seconds whether the watched
 * name and version still match the previous pass. Once they match and the name is non-empty, it
 * clears the selection, signals the finish handler and exits.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class PollingThread extends Thread {

    final AppBackupFragment fragment;

    PollingThread(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.polling) {
            // watchedName must not be null. An empty last name never counts as settled, so the
            // loop needs at least two passes.
            if (fragment.watchedName.equals(fragment.lastWatchedName) && fragment.watchedVersion == fragment.lastWatchedVersion
                    && !fragment.lastWatchedName.isEmpty()) {

                //nothing changed since the last check, close the screen
                fragment.selectedPackages.clear();
                fragment.finishHandler.sendEmptyMessage(0);
                break;
            } else {
                fragment.lastWatchedName = fragment.watchedName;
                fragment.lastWatchedVersion = fragment.watchedVersion;
                try {
                    Thread.sleep(30000);     //check every 30 sec
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
