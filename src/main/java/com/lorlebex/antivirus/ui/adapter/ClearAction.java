package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;

import com.lorlebex.antivirus.utils.AppUtils;

/**
 * Menu entry whose whole action is handed to AppUtils.clear.
 */
public class ClearAction extends MenuItem2 {

    public ClearAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {

        AppUtils.clearAppData();
    }
}
