/*
 * Menu entry whose execute does nothing, so choosing it has no effect.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;

public class NoOpAction extends MenuItem2 {


    public NoOpAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {

    }
}
