/*
 * Callbacks for a click or a long click on a drawer row, given its view and position.
 */
package com.lorlebex.antivirus.ui.screen;

import android.view.View;

public interface DrawerItemListener {
    public void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position);
}
