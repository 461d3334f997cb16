/*
 * Click handler bound to one NewAppInfo that forwards the tap to the gray-ware dialog fragment's
 * uninstallApp, passing that same app.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class NewAppClickListener implements View.OnClickListener {
    final GrayWareDialogFragment fragment;
    final NewAppInfo appInfo;

    NewAppClickListener(GrayWareDialogFragment fragment, NewAppInfo appInfo) {
        this.fragment = fragment;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        fragment.uninstallApp(appInfo);
    }
}
