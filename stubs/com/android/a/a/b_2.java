// Stand-in for the shrunk name of the billing AIDL stub (IInAppBillingService.Stub): hands on to
// the billing stand-in in com.android.vending.billing.
package com.android.a.a;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class b_2 {

    /** asInterface */
    public static IInAppBillingService a(IBinder binder) {
        return IInAppBillingService.Stub.asInterface(binder);
    }
}
