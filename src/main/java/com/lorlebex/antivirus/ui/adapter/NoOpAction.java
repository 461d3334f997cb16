/*
 * Menu item whose perform is empty, so choosing it has no effect.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;

public class NoOpAction extends MenuItem2 {

    public NoOpAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {
    }
}
