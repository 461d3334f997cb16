package com.lorlebex.antivirus.ui.screen.shortcut;

import android.support.v4.view.ViewPager;

import com.lorlebex.antivirus.R;

class ShortCutPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityShortCut activity;

    ShortCutPageChangeListener(ActivityShortCut activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        String title = activity.getString(R.string.shortcut_page_title_cs);
        switch (position) {
            case 0:
                title = activity.getString(R.string.shortcut_page_title_cs);
                activity.safeCountText.setTextColor(
                        activity.getResources().getColor(R.color.shortcut_cs_color));
                activity.riskyCountText.setTextColor(
                        activity.getResources().getColor(R.color.shortcut_risky_text_color));
                break;

            case 1:
                title = activity.getString(R.string.shortcut_page_title_payment);
                activity.safeCountText.setTextColor(
                        activity.getResources().getColor(R.color.shortcut_risky_text_color));
                activity.riskyCountText.setTextColor(
                        activity.getResources().getColor(R.color.shortcut_cs_color));
                break;
        }
        activity.titleText.setText(title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
