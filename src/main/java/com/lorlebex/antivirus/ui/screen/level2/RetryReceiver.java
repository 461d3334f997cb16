/*
 * Handles a broadcast for the grayware dialog by reloading its items if the list was already
 * loaded; an exception from the reload clears listLoaded instead of propagating.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RetryReceiver extends BroadcastReceiver
{

    final GraywareDialogFragment fragment;

    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // While listLoaded is false nothing is reloaded, and the else branch only leaves the
            // flag false.
            if(fragment.listLoaded)
            {
                fragment.loadItems();
            } else
            {
                fragment.listLoaded = false;
            }
        }
        catch(Exception exception)
        {
            fragment.listLoaded = false;
        }
    }

    RetryReceiver(GraywareDialogFragment fragment)
    {
        this.fragment = fragment;
    }
}
