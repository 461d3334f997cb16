/*
 * Handles four broadcast actions for AppBackupFragment. A selection disables paging and animates
 * the tab strip from listHeight down to 0. A deselection enables paging and animates it back up.
 * The two count actions store the "number" extra in appCount or apkCount and rebuild the tab
 * titles. Each animation runs 350 ms and feeds CollapseAnimatorListener or ExpandAnimatorListener,
 * which reach the fragment through this receiver's screen field.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SelectionReceiver extends BroadcastReceiver {

    final AppBackupFragment screen;

    SelectionReceiver(AppBackupFragment fragment) {
        screen = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("COM.LORLEBEX.APP_BACKUP_SELECTION")) {
            //disable paging
            screen.viewPager.setSwipeEnabled(false);

            //Hide tab container with animation
            ValueAnimator valueAnimator = ValueAnimator.ofInt(screen.listHeight, 0);
            // The collapse and the expand use the same 350 ms, so a select followed by a deselect
            // returns the strip to full height.
            valueAnimator.setDuration(350);
            valueAnimator.addUpdateListener(new CollapseAnimatorListener(this));
            valueAnimator.start();
        }

        if (intent.getAction().equals("COM.LORLEBEX.APP_BACKUP_DESELECTION")) {

            //enable paging
            screen.viewPager.setSwipeEnabled(true);

            //Show tab container with animation
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, screen.listHeight);
            valueAnimator.setDuration(350);
            valueAnimator.addUpdateListener(new ExpandAnimatorListener(this));
            valueAnimator.start();

        }


        // getInt returns 0 when "number" is absent. Null extras throw a NullPointerException,
        // which the catch logs, leaving appCount unchanged.
        if (intent.getAction().equals("INTENT_FILTER_APP_BACKUP_APP_NUMBER")) {
            try {
                Bundle b = intent.getExtras();
                screen.appCount = b.getInt("number");
                screen.tabLayout.refreshTabTitles();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same handling as the app count, but this stores into apkCount, which the second tab's
        // title shows.
        if (intent.getAction().equals("INTENT_FILTER_APP_BACKUP_APK_NUMBER")) {
            try {
                Bundle b = intent.getExtras();
                screen.apkCount = b.getInt("number");
                screen.tabLayout.refreshTabTitles();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
