package com.lorlebex.antivirus.account;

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
 * Signs in on the app's server with e-mail and password (account type "lorlebex") or with a
 * provider's token; on success stores the account and closes the sign-in screen.
 */
class AccountSignInTask extends AsyncTask<Void, Void, Pair<AccountInfo, String>> {
    final SignInActivity activity;
    final AccountData account;
    final String accountName;
    final AccountType type;

    AccountSignInTask(SignInActivity activity, AccountData account, String accountName, String accountType) {
        this.activity = activity;
        this.account = account;
        this.accountName = accountName;
        AccountType found = AccountType.LORLEBEX;
        for (AccountType t : AccountType.values()) {
            if (t.getName().equals(accountType)) {
                found = t;
            }
        }
        this.type = found;
    }

    @Override
    protected Pair<AccountInfo, String> doInBackground(Void... params) {
        if (type == AccountType.LORLEBEX) {
            return CloudServiceClient.login(account.email, account.credential);
        }
        return CloudServiceClient.loginWithProvider(type, account.credential, account.email);
    }

    @Override
    protected void onPostExecute(Pair<AccountInfo, String> result) {
        if (result != null && result.first != null) {
            AppDataHelper.setAccountUsername(result.first.getUserId());
            AppDataHelper.setAccountToken(result.first.getDisplayName());
            AppDataHelper.setAccountEmail(account.email);
            AppDataHelper.setAccountType(type);
            Toast.makeText(activity, accountName, Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            String message = result == null ? "Server return null value" : AntivirusUtils.getStringResourceByName(result.second);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
