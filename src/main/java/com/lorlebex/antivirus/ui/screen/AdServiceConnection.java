package com.lorlebex.antivirus.ui.screen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.querypurchases.QueryPurchasesRequest;
import com.lorlebex.antivirus.task.querypurchases.QueryPurchasesTask;

/**
 * On connect the purchases are queried in a background task; on disconnect the screen refreshes
 * without billing.
 */
class AdServiceConnection implements ServiceConnection {

    final RiskFragment screen;

    AdServiceConnection(RiskFragment fragment) {
        screen = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        screen.billingService = com.android.a.a.b_2.a(service);

        // With no billing service the screen refreshes at once instead of waiting for a purchase
        // result.
        if (screen.billingService == null) {
            // no billing service available
            screen.refreshScreen();
        }
        else {
            // start task to query the purchases
            QueryPurchasesRequest request = new QueryPurchasesRequest("QueryPurchasesEvent");
            request.setBillingService(screen.billingService);

            QueryPurchasesTask task = new QueryPurchasesTask(request);
            TaskExecutor.getInstance().submit(task);

        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared first so refreshAll never sees the disconnected service.
        screen.billingService = null;
        screen.refreshScreen();
    }
}
