/*
 * Click handler shared by two screens. Built with an account fragment and a menu item, it passes
 * the tap to handleItemAction. Built with a grayware screen and an app, it asks that screen to
 * uninstall the app. Each constructor nulls the other pair of fields, and onClick chooses its
 * branch by whether graywareScreen is set.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.AccountMenuItem;
import com.lorlebex.antivirus.data.NewAppInfo;

class ActionClickListener implements View.OnClickListener {
    final AccountMenuItem item;
    final MyAccountFragment fragment;

    ActionClickListener(MyAccountFragment fragment, AccountMenuItem item) {
        this.fragment = fragment;
        this.item = item;
        this.graywareScreen = null;
        this.app = null;
    }

    // A row of the non-ad grayware list: a tap uninstalls that app.
    final NAGraywareFragment graywareScreen;
    final NewAppInfo app;

    ActionClickListener(NAGraywareFragment screen, NewAppInfo app) {
        this.fragment = null;
        this.item = null;
        this.graywareScreen = screen;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if (graywareScreen != null) {
            graywareScreen.uninstallThreat(app);
            return;
        }
        fragment.handleItemAction(item);
    }
}
