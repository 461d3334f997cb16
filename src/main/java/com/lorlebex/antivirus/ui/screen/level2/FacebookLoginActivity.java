/*
 * Starts a Facebook login as soon as it is created. Once a login is reported through
 * onFacebookLogin, it stores the account photo and type and submits a LoginTask. onCreate
 * initializes the SDK with debug app-event logging, then creates the CallbackManager and registers
 * a FacebookLoginCallback with LoginManager, all before asking for three read permissions. The
 * login result comes back through onActivityResult, which must hand it to callbackManager for the
 * registered callback to run.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AccountInfo;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.login.LoginTask;
import com.lorlebex.antivirus.task.login.LoginTaskParams;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.Arrays;

public class FacebookLoginActivity extends ActionBarActivity {

    public CallbackManager callbackManager;
    public String graphPictureUrl = "https://graph.facebook.com/v2.4/%s/picture";
    String authToken = null;
    String userId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);

        FacebookSdk.sdkInitialize(getApplicationContext());

        // Capture debug output in the adb logcat
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));

    }

    /**
     * Does nothing unless the userId field and the authToken argument are both non-null. Past that
     * check, the userId argument fills the %s in graphPictureUrl for the stored photo and is also
     * sent as the task's email.
     */
    final void onFacebookLogin(String authToken, String userId) {
        if (this.userId != null && authToken != null) {
            Log.d("FacebookLoginActivity", "facebook login " + this.userId);
        } else {
            return;
        }

        AppDataHelper.setAccountPhoto(String.format(graphPictureUrl, userId));
        AppDataHelper.setAccountType(AccountInfo.AccountType.FACEBOOK);


        // Any exception while building or submitting the task is printed and dropped, after the
        // photo and account type have already been saved.
        try {
            LoginTaskParams taskParams = new LoginTaskParams("LoginEvent");
            taskParams.setAccountType(AccountInfo.AccountType.FACEBOOK);
            taskParams.setEmail(userId);
            LoginTask task = new LoginTask(taskParams);
            task.setContext(this);
            TaskExecutor.getInstance().submit(task);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.facebook_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the login result never reaches the callback registered in
        // onCreate.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


}
