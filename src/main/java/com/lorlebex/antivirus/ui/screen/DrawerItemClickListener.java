/*
 * Passes a click on a drawer row to the drawer's own item listener and then closes the drawer;
 * long clicks do nothing.
 */
package com.lorlebex.antivirus.ui.screen;

import android.view.View;

class DrawerItemClickListener implements DrawerItemListener {
    private final FragmentDrawer fragmentDrawer;

    public DrawerItemClickListener(FragmentDrawer fragmentDrawer) {
        this.fragmentDrawer = fragmentDrawer;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The handler runs before closeDrawer is called.
        fragmentDrawer.itemListener.onItemClick(view, position);
        fragmentDrawer.drawerLayout.closeDrawer(fragmentDrawer.drawerView);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

}
