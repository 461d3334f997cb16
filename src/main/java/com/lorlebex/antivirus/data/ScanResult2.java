/*
 * Holds a success flag, a message and a list of NewAppInfo; setApps keeps the given list
 * reference, and only apps has a public getter.
 */
package com.lorlebex.antivirus.data;

import java.util.List;

public class ScanResult2 {

    boolean success;
    String message;
    List<NewAppInfo> apps;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setApps(List<NewAppInfo> apps) {
        this.apps = apps;
    }

    public List<NewAppInfo> getApps() {
        return apps;
    }
}
