/*
 * A drawer toggle that refreshes the drawer each time it opens: it rebinds the header, sets
 * whether item 8 is enabled and redraws the list. It rebuilds the options menu on both open and
 * close, and fades a second toolbar while the drawer slides.
 */
package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorlebex.antivirus.utils.AppDataHelper;

class DrawerToggle extends ActionBarDrawerToggle {

    final FragmentDrawer drawer;
    final Toolbar toolbar;

    public DrawerToggle(FragmentDrawer drawer, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int open, int close, Toolbar toolbarMain) {
        // The toolbar passed to the base class differs from toolbarMain, which is kept only for
        // the fade in onDrawerSlide.
        super(activity, drawerLayout, toolbar, open, close);
        this.drawer = drawer;
        this.toolbar = toolbarMain;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        drawer.bindHeader(drawer.rootView);
        // drawer item 8 is hidden when the app channel is 1
        if (AppDataHelper.getCreditAds() == 1) {
            // The item is disabled when getCreditAds returns 1 and enabled otherwise; drawerItems
            // must hold at least nine entries for index 8 to exist.
            drawer.drawerItems.get(8).setEnabled(false);
        } else {
            drawer.drawerItems.get(8).setEnabled(true);
        }
        drawer.drawerAdapter.notifyDataSetChanged();

        drawer.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        drawer.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // slideOffset runs from 0 to 1, so alpha goes from 1 when closed to 0.5 when fully open;
        // an offset of 0.4 gives 0.8.
        toolbar.setAlpha(1 - slideOffset / 2);
    }
}
