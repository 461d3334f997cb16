package com.lorlebex.antivirus.antivirus.activity;

import unnamed.IgnoreListAdapter;

/**
 * Keeps the list activity so item actions can reach it.
 */
public class IgnoreItemListener implements IgnoreListAdapter.ItemActionListener {
    public final AntiVirusIgnoreListActivity activity;

    public IgnoreItemListener(AntiVirusIgnoreListActivity activity) {

        this.activity = activity;
    }
}
