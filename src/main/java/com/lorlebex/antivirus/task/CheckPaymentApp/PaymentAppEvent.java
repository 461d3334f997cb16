/*
 * Carries one foreground package from RunningAppMonitor through CheckPaymentAppTask to
 * CheckRunningAppService, gaining its type and risky flag on the way.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class PaymentAppEvent extends BaseEvent2 {
    /**
     * Defaults to 0, so an event nobody classified counts as normal.
     */
    private int type;
    private String packageName;
    private boolean isRisky = false;

    public boolean isRisky() {
        return isRisky;
    }

    public void setRisky(boolean isRisky) {
        this.isRisky = isRisky;
    }



    public int getType() {
        return type;
    }

    //0 normal, 1 payment, 2 browser hijack
    public void setType(int type) {
        this.type = type;
    }

    public PaymentAppEvent(String eventName) {
        super(eventName);
    }

    public void setPackageName(String pkg) {
        packageName = pkg;
    }

    public String getPackageName() {
        return packageName;
    }
}
