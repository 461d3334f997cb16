package com.lorlebex.heartpulse.work;

import android.os.AsyncTask;

/**
 * Background task slot of the check screen's download button; the screen cancels it on exit.
 */
public class ScanResultDialog extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
