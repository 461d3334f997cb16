/*
 * Broadcast receiver that rebuilds a PaymentScreenFragment's lists only while the fragment's
 * resumeHandled flag is set. It empties both list containers, slides a previously selected item
 * back in and clears that selection, then calls refreshLists.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class RefreshReceiver2 extends BroadcastReceiver {
    final PaymentScreenFragment activity;

    RefreshReceiver2(PaymentScreenFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("###", "onReceive = " + activity.resumeHandled);
        try {
            if (activity.resumeHandled) {
                if (activity.riskListContainer != null)
                    activity.riskListContainer.removeAllViews();

                if (activity.actionListContainer != null)
                    activity.actionListContainer.removeAllViews();

                // slideBackIn reads selectedIndex and selectedIsRisky before hasSelection is
                // cleared, so a later broadcast does not slide the same item back in again.
                if (activity.hasSelection) {
                    activity.slideBackIn(activity.selectedIndex, activity.selectedIsRisky);
                    activity.hasSelection = false;
                }

                activity.refreshLists();
            } else {
                activity.resumeHandled = false;
            }
        } catch (Exception e) {
            // Any exception thrown during the rebuild leaves resumeHandled false, so later
            // broadcasts skip the rebuild until it is set again.
            activity.resumeHandled = false;
        }
    }
}
