/*
 * Receives the bind result for the billing service that PurchaseFragment.onCreate binds. On
 * connect it stores the service interface in the fragment and at once fetches subscription prices.
 * On disconnect it clears both the interface and the bound flag that onDestroy checks before
 * unbinding.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
	final PurchaseFragment fragment;

	BillingServiceConnection(PurchaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.fragment.billingService = IInAppBillingService.Stub.asInterface(service);
		// This must follow the assignment above, since querySkuDetails calls through
		// billingService.
		this.fragment.querySkuDetails();
		Log.d("inappPurchase", "serviceconnected " + this.fragment.billingService);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.fragment.billingService = null;
		this.fragment.serviceBound = false;
		Log.d("inappPurchase", "destroy " + fragment.serviceBound);
	}
}
