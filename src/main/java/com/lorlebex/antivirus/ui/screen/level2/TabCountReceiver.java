/*
 * Reacts to four broadcast actions for the backup tabs screen. Selection and deselection collapse
 * or expand the tab strip over 350 ms and turn pager swiping off or on. The two count actions
 * store the "number" extra as the app or APK count and refresh the tab titles.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TabCountReceiver extends BroadcastReceiver
{
    TabCountReceiver(AppBackupTabsFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("COM.LORLEBEX.APP_BACKUP_SELECTION"))
        {
            // Swiping stays off while the tabs are hidden, and deselection turns it back on.
            fragment.viewPager.setSwipeEnabled(false);
            // Runs from the measured height down to 0; if tabHeight is still 0 because layout had
            // not run, nothing visibly changes.
            ValueAnimator animator = ValueAnimator.ofInt(new int[] {
                fragment.tabHeight, 0
            });
            animator.setDuration(350L);
            animator.addUpdateListener(new HideTabAnimator(this));
            animator.start();
        }
        if(intent.getAction().equals("COM.LORLEBEX.APP_BACKUP_DESELECTION"))
        {
            fragment.viewPager.setSwipeEnabled(true);
            ValueAnimator animator = ValueAnimator.ofInt(new int[] {
                0, fragment.tabHeight
            });
            animator.setDuration(350L);
            animator.addUpdateListener(new ShowTabAnimator(this));
            animator.start();
        }
        // Separate ifs, not else-if, so every action is checked against all four names.
        if(intent.getAction().equals("INTENT_FILTER_APP_BACKUP_APP_NUMBER"))
            try
            {
                // getExtras returns null for an intent without extras; the resulting exception is
                // caught and printed, and the count keeps its old value.
                Bundle bundle = intent.getExtras();
                // getInt returns 0 when the "number" key is absent.
                fragment.appCount = bundle.getInt("number");
                fragment.tabLayout.refreshTabTitles();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        if(intent.getAction().equals("INTENT_FILTER_APP_BACKUP_APK_NUMBER"))
            try
            {
                Bundle bundle = intent.getExtras();
                fragment.apkCount = bundle.getInt("number");
                fragment.tabLayout.refreshTabTitles();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
    }

    final AppBackupTabsFragment fragment;
}
