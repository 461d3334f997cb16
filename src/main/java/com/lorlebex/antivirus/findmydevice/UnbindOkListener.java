package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.account.UserAccount;
import com.lorlebex.antivirus.data.AccountInfo;
import com.lorlebex.antivirus.utils.CloudServiceClient;

/**
 * Unbinding needs the account's password: the server checks it, then the phone is unbound.
 */
class UnbindOkListener implements View.OnClickListener {
    final DeviceMainActivity activity;
    final EditText password;
    final AlertDialog dialog;

    UnbindOkListener(DeviceMainActivity activity, EditText password, AlertDialog dialog) {
        this.activity = activity;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final UserAccount account = AntivirusApp.getAccount();
        final String typed = password.getText().toString();
        if (account == null || typed.length() == 0) {
            Toast.makeText(activity, R.string.device_wrong_password, Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                Pair<AccountInfo, String> result = CloudServiceClient.login(account.getEmail(), typed);
                return result != null && result.first != null;
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                if (ok) {
                    dialog.dismiss();
                    new UnregisterTask(activity).execute(new String[]{null, null, null});
                } else {
                    Toast.makeText(activity, R.string.device_wrong_password, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
