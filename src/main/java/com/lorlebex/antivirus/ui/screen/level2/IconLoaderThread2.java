/*
 * Background thread that fills in missing icons for AppBackupFragment2's app list, storing each
 * one as a half-size bitmap. When the loop ends, it sends one empty message to the fragment's
 * adapter handler so the list redraws.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class IconLoaderThread2 extends Thread {

    final AppBackupFragment2 fragment;

    IconLoaderThread2(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.appList.size(); i++) {
            // Entries that already have an icon are skipped, so a rerun fetches only the missing
            // ones.
            if (fragment.appList.get(i).getIcon() == null) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) fragment.activity.getPackageManager().getApplicationIcon(fragment.appList.get(i).getPackageName())).getBitmap();
                    // Integer division halves each side, so a 144x144 icon becomes 72x72.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 1 / 2, bitmap.getHeight() * 1 / 2, false);
                    BitmapDrawable d = new BitmapDrawable(fragment.activity.getResources(), scaled);
                    fragment.appList.get(i).setIcon(d);
                } catch (PackageManager.NameNotFoundException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
        fragment.adapterHandler.sendEmptyMessage(0);
    }
}
