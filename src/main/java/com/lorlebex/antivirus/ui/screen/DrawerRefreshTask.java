package com.lorlebex.antivirus.ui.screen;

class DrawerRefreshTask implements Runnable {
    final FragmentDrawer drawer;

    DrawerRefreshTask(FragmentDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        // drawer.drawerToggle is read when the task runs, not at construction, so it must be set by
        // then.
        drawer.drawerToggle.syncState();
    }
}
