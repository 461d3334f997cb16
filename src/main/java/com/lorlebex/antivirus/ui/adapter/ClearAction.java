package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Menu entry whose whole action is handed to AntivirusUtils.clear.
 */
public class ClearAction extends MenuItem2 {

    public ClearAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {

        AntivirusUtils.clearAppData();
    }
}
