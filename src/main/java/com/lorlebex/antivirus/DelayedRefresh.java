package com.lorlebex.antivirus;

/** Redraws the APK rows. */
class DelayedRefresh implements Runnable {
    final ApkManagerActivity activity;

    DelayedRefresh(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
