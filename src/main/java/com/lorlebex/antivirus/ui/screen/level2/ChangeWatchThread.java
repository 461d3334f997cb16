/*
 * Watchdog that runs while the fragment's polling flag is set, comparing the latest backup
 * progress with the value seen one pass earlier. If the package and count are unchanged and the
 * package is non-empty, it clears the selection and signals exitHandler, which finishes the
 * activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

class ChangeWatchThread extends Thread {
    final AppBackupListFragment owner;

    ChangeWatchThread(AppBackupListFragment owner)
    {
        super();
        this.owner = owner;
    }

    // Gives up when the backup progress has not moved for one 30-second interval.
    public void run()
    {
        do
        {
            if(!owner.polling)
                break;
            // On a fresh fragment lastPackage is empty, so the first pass only records a snapshot.
            if(owner.pendingPackage.equals(owner.lastPackage) && owner.pendingProgress == owner.lastProgress && !owner.lastPackage.isEmpty())
            {
                owner.selectedPackages.clear();
                owner.exitHandler.sendEmptyMessage(0);
                break;
            }
            owner.lastPackage = owner.pendingPackage;
            owner.lastProgress = owner.pendingProgress;
            try
            {
                sleep(30000L);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        } while(true);
    }
}
