/*
 * Click handler that ignores the clicked view and asks the browser history fragment to open
 * security settings.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class ItemRemoveClickListener implements View.OnClickListener {
    final BrowserHistoryFragment owner;

    ItemRemoveClickListener(BrowserHistoryFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner.openSecuritySettings();
    }
}
