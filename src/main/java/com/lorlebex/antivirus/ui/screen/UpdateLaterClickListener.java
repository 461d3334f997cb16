package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Closes the update dialog, saves when "later" was chosen and tracks the cancel.
 */
class UpdateLaterClickListener implements View.OnClickListener {
    private final RiskFragment fragment;
    private final ThemedMessageDialog dialog;

    UpdateLaterClickListener(RiskFragment riskFragment, ThemedMessageDialog confirmDialog) {
        fragment = riskFragment;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // Stored as epoch milliseconds from System.currentTimeMillis under this key.
        AppDataHelper.putLongPref("click_update_update_version_later_timestamp", System.currentTimeMillis());
        AntivirusUtils.logButtonClick(RiskFragment.mActivity, "/Dialog_New_Version_Available/Cancel");
    }
}
