/*
 * Logs the stored account out of the cloud service and, when the server answers, also signs out of
 * the Google and Facebook clients. The token is captured when the task is constructed, and the
 * logout endpoint is called only when it is non-null. Success, failure and a missing token each
 * set their own message before the finished event is dispatched.
 */
package com.lorlebex.antivirus.task.logout;

import android.content.Context;
import android.util.Pair;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.c;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.utils.GoogleApiHolder;

public class LogoutTask extends BackgroundTask {

    public static String TAG = "LogoutTask";
    private Context context;
    // read when the task is made: the screen clears the account right after submitting it
    private final String token = AppDataHelper.getAccountToken();

    public LogoutTask(LogoutTaskParams task, Context context) {
        this.event = task;
        taskKey = "LogoutTask";
        this.context = context;
    }

    @Override
    public void run() {
        if (token != null) {
            Pair response = CloudServiceClient.logout(token);

            // The Facebook SDK is initialised here, before the current access token is read below.
            FacebookSdk.sdkInitialize(context);


            // loggedIn takes response.first as the server returned it; the local sign-outs below
            // run whenever any response came back, whatever that value is.
            if (response != null) {
                ((LogoutTaskParams) event).setLoggedIn((Boolean) response.first);

                GoogleApiClient googleApiClient = GoogleApiHolder.getInstance().getClient();
                // The shared Google client is cleared from the holder and disconnected only while
                // it is connected; a disconnected client stays in the holder.
                if (googleApiClient != null && googleApiClient.isConnected()) {
                    c.g.a(googleApiClient);
                    GoogleApiHolder.getInstance().setClient(null);
                    googleApiClient.disconnect();
                }

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null && context != null) {
                    LoginManager.getInstance().logOut();
                }

                event.setMessage("Log out successfully");
            } else {
                ((LogoutTaskParams) event).setLoggedIn(false);
                event.setMessage("Log out failure");
            }
        } else {
            // With no stored token, the server is not called and loggedIn is left unchanged.
            event.setMessage("Already logout");
        }
        event.setFinished(true);
        dispatch(event);
    }
}
