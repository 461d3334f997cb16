/*
 * Supplies the two pages of a fragment pager: position 0 is a CertifiedPaymentFragment and
 * position 1 is a RiskyPaymentFragment.
 */
package com.lorlebex.antivirus.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.lorlebex.antivirus.ui.screen.TrackedFragment;
import com.lorlebex.antivirus.ui.screen.shortcut.CertifiedPaymentFragment;
import com.lorlebex.antivirus.ui.screen.shortcut.RiskyPaymentFragment;

public class ShortcutPagerAdapter extends FragmentPagerAdapter {

    public ShortcutPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {

        TrackedFragment fragment = null;
        // Any other index logs an error and returns null. getCount limits the pager to 0 and 1, so
        // adding a page needs both a new case here and a higher count.
        switch (index) {
            case 0:
                fragment = new CertifiedPaymentFragment();
                break;
            case 1:
                fragment = new RiskyPaymentFragment();
                break;
            default:
                Log.e("AV", "not support");
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
