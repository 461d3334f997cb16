/*
 * Supplies the backup screen's pages and tab titles from fields of the owning AppBackupFragment.
 * Page 0 is AppBackupFragment2. Any other position gets AppBackupArchivedFragment when
 * getCreditFeatures returns 1, and AppBackupUpgradeFragment otherwise. The page count comes from
 * pageCount, and the titles embed appCount and apkCount, so they change when refreshTabTitles asks
 * for them again.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppBackupPagerAdapter extends FragmentPagerAdapter {

    final AppBackupFragment screen;

    public AppBackupPagerAdapter(AppBackupFragment fragment, FragmentManager fm) {
        super(fm);
        screen = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        BaseScreenFragment fragment;
        switch (position) {
            case 0:
                fragment = new AppBackupFragment2();
                break;
            default:
                // FragmentPagerAdapter calls getItem only when no fragment exists for the
                // position, so a later change in the flag does not replace a page already created.
                if (AppDataHelper.getCreditFeatures() == 1) {
                    fragment = new AppBackupArchivedFragment();
                } else {
                    fragment = new AppBackupUpgradeFragment();
                }
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return screen.pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence sequence = null;
        SpannableStringBuilder ssb;
        if (position == 0) {
            // The leading two spaces leave room for the icon, whose span covers [0,1). For
            // example, 12 apps give the icon, a space, the label and " (12)".
            ssb = new SpannableStringBuilder("  " + AppBackupFragment.hostActivity.getResources().getString(R.string.installed_apps) + " (" + screen.appCount + ")");
            sequence = ssb;
            Drawable image = AppBackupFragment.hostActivity.getResources().getDrawable(R.drawable.installed_apps);
            // An ImageSpan draws its drawable within the drawable's bounds, and a fresh Drawable
            // has empty bounds, so the bounds are set to its intrinsic size.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(image);
            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (position == 1) {
            ssb = new SpannableStringBuilder("  " + AppBackupFragment.hostActivity.getResources().getString(R.string.archived_apks) + " (" + screen.apkCount + ")");
            sequence = ssb;
            Drawable image = AppBackupFragment.hostActivity.getResources().getDrawable(R.drawable.archived_apks);
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(image);
            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With a single page, the title goes into emptyText and the tab gets an empty string.
        // Positions other than 0 and 1 get a null title.
        if (screen.pageCount == 1) {
            screen.emptyText.setText(sequence);
            sequence = "";
        }
        return sequence;
    }
}
