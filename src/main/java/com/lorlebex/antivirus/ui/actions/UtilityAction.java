/*
 * Menu entry that, when executed, only passes the context to AntivirusUtils.sendFeedbackEmail.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;

import com.lorlebex.antivirus.utils.AntivirusUtils;

public class UtilityAction extends MenuItem2 {


    public UtilityAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {
        AntivirusUtils.sendFeedbackEmail(context);
    }
}
