package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.AccountMenuItem;

/**
 * Forwards a tap on one card to the fragment, with the item this listener was built for.
 */
class ActionClickListener implements View.OnClickListener {
    final AccountMenuItem item;
    final MyAccountFragment fragment;

    ActionClickListener(MyAccountFragment fragment, AccountMenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        fragment.handleItemAction(item);
    }
}
