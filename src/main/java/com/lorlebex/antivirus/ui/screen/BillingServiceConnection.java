package com.lorlebex.antivirus.ui.screen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.purchase.QueryPurchasesParams;
import com.lorlebex.antivirus.task.purchase.QueryPurchasesTask;

/**
 * Puts the billing service on the fragment when bound and starts a purchase query on the shared
 * executor.
 */
class BillingServiceConnection implements ServiceConnection {
    private final RiskFragment fragment;

    BillingServiceConnection(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        fragment.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(iBinder);
        // Without a billing service, refresh the screen and skip the purchase query.
        if (fragment.billingService == null) {
            fragment.refreshScreen();
            return;
        }
        final QueryPurchasesParams params = new QueryPurchasesParams("QueryPurchasesEvent");
        params.setBillingService(fragment.billingService);
        TaskExecutor.getInstance().submit(new QueryPurchasesTask(params));
    }

    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        // The reference is cleared before the refresh so the screen no longer sees billing as
        // available.
        fragment.billingService = null;
        fragment.refreshScreen();
    }
}
