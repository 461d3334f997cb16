/*
 * Logs a share click under the screen's tracking name, then passes the share_content string and
 * the fragment's activity, which must be an ActivityMain for the cast, to
 * AntivirusUtils.shareText. onCreateView attaches it to the share text.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ShareClickListener implements View.OnClickListener {

    ShareClickListener(IdTheftFragment fragment) {
        this.fragment = fragment;
    }

    IdTheftFragment fragment;

    @Override
    public void onClick(View v) {
        ((ActivityMain) fragment.activity).trackButtonClick("/" + AVFragment
                .IDTheftScreen.gaScreenName + "/Share");
        AntivirusUtils.shareText(fragment.activity, R.string.share_content);
    }
}
