/*
 * Watches a running backup for stalls. If the package and progress have not moved after a wait, it
 * clears the selection and asks FinishHandler to close the screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class RefreshWatchThread extends Thread {
    final AppBackupFragment2 fragment;

    RefreshWatchThread(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // finishes once the backup progress has not changed for 30 seconds
        while (fragment.watching) {
            // An empty lastPackage forces a first 30-second wait. Example: package A at 40 is
            // recorded. If it is still A at 40 thirty seconds later, the screen is closed.
            if (!fragment.currentPackage.equals(fragment.lastPackage) ||
                    fragment.currentProgress != fragment.lastProgress || fragment.lastPackage.isEmpty()) {
                fragment.lastPackage = fragment.currentPackage;
                fragment.lastProgress = fragment.currentProgress;
                try {
                    Thread.sleep(30000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                fragment.selectedPackages.clear();
                fragment.finishHandler.sendEmptyMessage(0);
                break;
            }
        }
    }
}
