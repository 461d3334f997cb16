/*
 * Logs the user in with a username and password, a Facebook access token or a Google token, and
 * reports the result on the shared LoginTaskParams. run chooses the call from the account type and
 * stores any provider token on the event. On a returned account it saves the account details
 * through AppDataHelper, clears the NotBinding risk, refreshes the ignore list and submits a
 * BindDeviceTask. An exception during the login call ends the task early with loggedIn false;
 * otherwise the event is dispatched as finished once, at the end. setContext supplies the context
 * that the Google token request uses.
 */
package com.lorlebex.antivirus.task.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.facebook.AccessToken;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.AccountInfo;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.devicebind.BindDeviceTask;
import com.lorlebex.antivirus.task.devicebind.DeviceBindRequest;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

public class LoginTask extends BackgroundTask {

    private Context context;

    public LoginTask(LoginTaskParams task) {
        this.event = task;
        taskKey = "LoginTask";
    }

    @Override
    public void run() {
        String username = ((LoginTaskParams) event).getUsername();
        String password = ((LoginTaskParams) event).getPassword();
        AccountType accountType = ((LoginTaskParams) event).getAccountType();
        String email = ((LoginTaskParams) event).getEmail();
        // Stays null for any account type other than the three handled, which leads to the "Server
        // return null value" path below.
        Pair response = null;
        try {
            if (accountType == AccountType.LORLEBEX) {
                response = CloudServiceClient.login(username, password);
            } else if (accountType == AccountType.FACEBOOK) {
                // A NullPointerException, for example when getCurrentAccessToken returns null
                // because no Facebook user is signed in, is caught below with its own message.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();

                final String token = accessToken.getToken();
                ((LoginTaskParams) event).setToken(token);

                Log.d("AV", "[login facebook] email: " + email);

                response = CloudServiceClient.loginWithProvider(accountType, token, email);


            } else if (accountType == AccountType.GOOGLEPLUS) {
                // Requests an OAuth2 token for the plus.login scope for the device account named
                // by the email.
                String token = GoogleAuthUtil.getToken(context, email,
                        "oauth2:https://www.googleapis.com/auth/plus.login");
                ((LoginTaskParams) event).setToken(token);
                response = CloudServiceClient.loginWithProvider(accountType, token, email);
            }
        } catch (Exception e) {
            // The event is dispatched here as finished, and run returns without dispatching it
            // again.
            if (e instanceof NullPointerException) {
                event.setMessage("Login error due to NPE, try to ForceClose and restart app");
                ((LoginTaskParams) event).setLoggedIn(false);
                event.setFinished(true);
                dispatch(event);
            } else {
                event.setMessage(e.getLocalizedMessage() + " try to ForceClose and restart app");
                ((LoginTaskParams) event).setLoggedIn(false);
                event.setFinished(true);
                dispatch(event);
            }
            e.printStackTrace();
            return;
        }
        // response.first is the AccountInfo on success; when it is null, response.second holds a
        // string resource name used to look up the error message.
        if (response != null) {
            AccountInfo info = (AccountInfo) response.first;
            if (info != null) {
                // The user id goes to setAccountUsername and the display name to setAccountToken,
                // which LogoutTask later reads as its logout token.
                AppDataHelper.setAccountUsername(info.getUserId());
                AppDataHelper.setAccountToken(info.getDisplayName());
                // TextUtils.isEmpty covers both null and empty; in either case the AccountInfo's
                // token is stored as the account email instead.
                if (!TextUtils.isEmpty(email)) {
                    AppDataHelper.setAccountEmail(email);
                } else {
                    AppDataHelper.setAccountEmail(info.getToken());
                }
                ((LoginTaskParams) event).setLoggedIn(true);
                // A successful login clears the NotBinding risk, reloads the ignore list and binds
                // this phone to the account.
                AntivirusApp.getDataStore().deleteRisk(RiskType.NotBinding);
                IgnoreListUtils.refresh();
                // Submitted to the executor rather than run here, so its outcome does not show up
                // in this event.
                TaskExecutor.getInstance().submit(new BindDeviceTask(new DeviceBindRequest("DeviceBindEvent")));
            } else {
                ((LoginTaskParams) event).setLoggedIn(false);
                // If the lookup throws, for example because response.second is not a known
                // resource name, the message becomes empty.
                try {
                    String message = AntivirusUtils.getStringResourceByName((String) response.second);
                    ((LoginTaskParams) event).setMessage(message);
                } catch (Exception e) {
                    ((LoginTaskParams) event).setMessage("");
                }
            }
        } else {
            ((LoginTaskParams) event).setLoggedIn(false);
            event.setMessage("Server return null value");
        }
        // Reached on success, on a server-side failure and on a null response; the exception path
        // has already returned.
        event.setFinished(true);
        dispatch(event);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
