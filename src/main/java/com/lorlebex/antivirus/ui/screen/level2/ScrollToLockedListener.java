/*
 * Smoothly scrolls the owning fragment's list back to its first row on click.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class ScrollToLockedListener implements View.OnClickListener
{
    final AppLockFragment owner;

    ScrollToLockedListener(AppLockFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listView.smoothScrollToPosition(0);
    }
}
