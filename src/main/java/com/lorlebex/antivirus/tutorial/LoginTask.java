/*
 * Runs the sign-in call off the main thread, then on the main thread either saves the returned
 * account and closes the calling screen, or shows why sign-in failed.
 */
package com.lorlebex.antivirus.tutorial;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.Toast;

import com.lorlebex.antivirus.data.AccountInfo;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.CloudServiceClient;

/**
 * Signs in on the app's server: e-mail and password for the app's own account, else the
 * provider's token with the e-mail; on success stores the account and closes the screen.
 */
class LoginTask extends AsyncTask<Void, Void, Pair<AccountInfo, String>> {
    final LoginEnableActivity activity;
    final AccountType accountType;
    final String login;
    final String credential;

    LoginTask(LoginEnableActivity activity, AccountType accountType, String login, String credential) {
        this.activity = activity;
        this.accountType = accountType;
        this.login = login;
        this.credential = credential;
    }

    @Override
    protected Pair<AccountInfo, String> doInBackground(Void... params) {
        // Only the app's own account type sends login and credential as given; every other type
        // sends credential as the provider token, with login after it.
        if (accountType == AccountType.LORLEBEX) {
            return CloudServiceClient.login(login, credential);
        }
        return CloudServiceClient.loginWithProvider(accountType, credential, login);
    }

    @Override
    protected void onPostExecute(Pair<AccountInfo, String> result) {
        // A pair with a null first counts as failure, and its second names the string resource
        // shown as the message.
        if (result != null && result.first != null) {
            AppDataHelper.setAccountUsername(result.first.getUserId());
            AppDataHelper.setAccountToken(result.first.getDisplayName());
            // The e-mail saved is the one typed in, not one returned by the server.
            AppDataHelper.setAccountEmail(login);
            AppDataHelper.setAccountType(accountType);
            // The activity is finished only on success; on failure it stays open.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            String message = result == null ? "Server return null value" : AntivirusUtils.getStringResourceByName(result.second);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
