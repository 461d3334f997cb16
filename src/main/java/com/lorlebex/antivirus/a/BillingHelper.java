package com.lorlebex.antivirus.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

/**
 * Connects to the store's in-app billing service and reports the outcome of the set-up to a
 * ResultListener. activity is the host that receives the purchase result (request 1001).
 */
public class BillingHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String[] RESPONSE_DESCRIPTIONS = ("0:OK/1:User Canceled/2:Unknown/"
            + "3:Billing Unavailable/4:Item unavailable/"
            + "5:Developer Error/6:Error/7:Item Already Owned/"
            + "8:Item not owned").split("/");

    public static Activity activity;

    final Context context;
    final String signatureBase64;
    IInAppBillingService service;
    ServiceConnection serviceConnection;
    boolean setupDone;
    boolean disposed;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    /** Binds to the billing service; the listener hears OK once bound, or why it cannot be. */
    public void startSetup(final ResultListener listener) {
        if (setupDone) {
            throw new IllegalStateException("BillingHelper is already set up.");
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (disposed) {
                    return;
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                setupDone = true;
                if (listener != null) {
                    listener.onResult(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        boolean bound = !context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
                && context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            serviceConnection = null;
            Log.d("BillingHelper", "Billing service unavailable on device.");
            if (listener != null) {
                listener.onResult(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
            }
        }
    }

    public void dispose() {
        setupDone = false;
        if (serviceConnection != null && context != null) {
            context.unbindService(serviceConnection);
        }
        disposed = true;
        serviceConnection = null;
        service = null;
    }

    /** "n:Description" for the store's response codes; other codes as "n:Unknown". */
    public static String getResponseDesc(int code) {
        if (code < 0 || code >= RESPONSE_DESCRIPTIONS.length) {
            return code + ":Unknown";
        }
        return RESPONSE_DESCRIPTIONS[code];
    }
}
