/*
 * Loads the AV version text on a background thread, then on the main thread copies the engine and
 * database versions into the About fragment's views.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Background task to load the AV version info
 */
class AvInfoTask extends AsyncTask<Void, Void, String> {

    final AboutFragment fragment;

    Context context;
    String avInfo;

    public AvInfoTask(AboutFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs off the main thread. The returned text is used only as a non-null check in
        // showAvInfo.
        avInfo = AntivirusUtils.getVersionInfoText(context);
        return avInfo;
    }

    @Override
    protected void onPostExecute(String result) {
        showAvInfo(result);
    }

    protected void showAvInfo(String result) {
        Log.d("AV", "avInfo " + result);
        // A null result leaves the views unchanged. The displayed values come from the
        // AntivirusUtils getters, not from the result string.
        if (result != null) {
            try {
                fragment.engineVersionView.setText(AntivirusUtils.getEngineVersion());
                fragment.dataVersionView.setText(AntivirusUtils.getDatabaseVersion());

            }catch (Exception e){

            }
        }

    }
}
