package com.lorlebex.heartpulse.work;

import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Reads the device's TLS library version off the UI thread.
 */
public class DeviceScanTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        return Utility.detectOpenSslVersion();
    }
}
