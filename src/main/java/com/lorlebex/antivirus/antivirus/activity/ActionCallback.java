/*
 * Handles the ignore choice from the detail dialog for one flagged app. It records the app as
 * ignored and removes it from the list activity's lists and from the shared scan results.
 */
package com.lorlebex.antivirus.antivirus.activity;

import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;

import unnamed.DetailDialogFragment;

public class ActionCallback implements DetailDialogFragment.ActionListener {

    public final AntivirusBean bean;
    public final ItemActionHandler handler;

    public ActionCallback(ItemActionHandler handler, AntivirusBean bean) {
        this.handler = handler;
        this.bean = bean;
    }


    /** Ignore from the detail dialog: the app goes on the ignored list and leaves the threat list. */
    @Override
    public void onIgnore() {
        // A new bean copies the identifying fields, is given type 1 and is saved, so the list bean
        // itself is not changed.
        AntivirusBean ignored = new AntivirusBean();
        ignored.setPackageName(bean.getPackageName());
        ignored.setAppName(bean.getAppName());
        ignored.setVirusName(bean.getVirusName());
        ignored.setScore(bean.getScore());
        ignored.setType(1);
        ignored.save();
        AntiVirusListActivity activity = handler.activity;
        // The index is taken before removal so the adapter can animate that exact row; -1 means
        // the bean was already gone, and no notification is sent.
        int position = activity.items.indexOf(bean);
        activity.items.remove(bean);
        activity.virusItems.remove(bean);
        // Dropping every matching package from the static results keeps it out of the problem list
        // that the activity saves on back or destroy.
        java.util.Iterator<unnamed.MissingFileEntry> it = AntiVirusScanActivity.virusResults.iterator();
        while (it.hasNext()) {
            if (it.next().packageName.equals(bean.getPackageName())) it.remove();
        }
        if (position >= 0) activity.adapter.notifyItemRemoved(position);
    }
}
