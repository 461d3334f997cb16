/*
 * Grades the device as safe, risky or in danger. Each state carries the string resource id of its
 * status tip message.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;

public enum  DeviceState {

    SAFE(R.string.StatusTipMessage1),
    RISKY(R.string.StatusTipMessage2),
    DANGER(R.string.StatusTipMessage3);

    private int name;

    public int getName() {
        return name;
    }

    DeviceState(int name){
        this.name=name;
    }

}
