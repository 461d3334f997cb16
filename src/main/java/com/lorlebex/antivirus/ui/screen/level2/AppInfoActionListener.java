/*
 * Click handler bound to one app entry: when its view is clicked, it asks the owning gray-ware
 * fragment to uninstall that app.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppInfoActionListener implements View.OnClickListener {
    final NewAppInfo appInfo;
    final GrayWareFragment fragment;

    AppInfoActionListener(GrayWareFragment fragment, NewAppInfo appInfo) {
        super();
        this.fragment = fragment;
        this.appInfo = appInfo;
        return;
    }

    public void onClick(android.view.View view) {
        this.fragment.uninstallApp(this.appInfo);
        return;
    }
}
