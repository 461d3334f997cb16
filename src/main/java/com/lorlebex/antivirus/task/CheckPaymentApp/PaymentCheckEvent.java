/*
 * Result of one foreground-app check. RunningAppMonitorThread sets the package name,
 * CheckPaymentAppTask sets the risk type and risky flag, and CheckRunningAppService reads them to
 * choose an overlay. An unset riskType stays 0.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class PaymentCheckEvent extends BaseEvent2 {

    private String packageName;
    private int riskType;

    private boolean risky = false;

    public boolean isRisky() {
        return risky;
    }

    public void setRisky(boolean risky) {
        this.risky = risky;
    }

    public int getRiskType() {
        return riskType;
    }

    public void setRiskType(int type) {
        this.riskType = type;
    }

    public PaymentCheckEvent(String message) {
        super(message);
    }

    public void setPackageName(String pn) {
        packageName = pn;
    }

    public String getPackageName() {
        return packageName;
    }

}
