package com.lorlebex.antivirus.findmydevice;

import android.accounts.Account;
import android.accounts.AccountManager;

/**
 * Adds the e-mail addresses of the phone's accounts to the invitation suggestions.
 */
class EmailsThread extends Thread {
    final DeviceMainActivity activity;

    EmailsThread(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            for (Account account : AccountManager.get(activity).getAccounts()) {
                if (account.name.contains("@")) {
                    synchronized (activity.emailList) {
                        if (!activity.emailList.contains(account.name)) {
                            activity.emailList.add(account.name);
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
