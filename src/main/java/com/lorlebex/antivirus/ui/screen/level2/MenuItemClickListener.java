/*
 * One listener per account menu row. A click passes that row's AccountMenuItem to
 * MyAccountFragment.handleItemAction.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.AccountMenuItem;

class MenuItemClickListener implements View.OnClickListener {
    final AccountMenuItem item;
    final MyAccountFragment owner;

    MenuItemClickListener(MyAccountFragment owner, AccountMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.handleItemAction(item);
    }
}
