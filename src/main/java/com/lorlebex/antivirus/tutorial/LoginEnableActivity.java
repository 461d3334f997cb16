/*
 * A base activity for screens that sign a user in by email, Google, Facebook or Twitter. onCreate
 * sets up the Facebook UiLifecycleHelper, and for three known source screens it shows an info
 * Crouton. The bind and setup methods attach this package's listener classes to buttons supplied
 * by callers. Google sign-in goes through the static googleApiClient: a failure that has a
 * resolution is stored and resolved once shouldResolve is set, a request-code-0 result clears
 * isResolving and reconnects, and onConnected reads the profile. Twitter OAuth comes back through
 * onNewIntent, where a matching callback URI starts TwitterLoginTask.
 */
package com.lorlebex.antivirus.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import c.a.d_2;

import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lorlebex.antivirus.BaseActivity;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.twitter.TwitterLoginTask;
import com.lorlebex.antivirus.utils.FacebookPermissions;
import com.lorlebex.antivirus.utils.Utility;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;
import java.util.Map;

public class LoginEnableActivity extends BaseActivity
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * This is set through requestResolution; while it is true, onConnectionFailed starts resolving
     * a stored failure. It is cleared on connect or when the resolution activity returns a result
     * other than OK.
     */
    boolean
            shouldResolve;

    /**
     * This is true while a resolution started by startConnectionResolution is open, so
     * onConnectionFailed does not store another result. It is reset by a request-code-0 result or
     * when the resolution intent cannot be sent.
     */
    private boolean
            isResolving;

    /**
     * Holds the latest failure that has a resolution; startConnectionResolution does nothing while
     * this is null.
     */
    private ConnectionResult
            connectionResult;

    EditText emailInput;

    EditText passwordInput;

    SignInButton
            googleSignInButton;

    /**
     * The field is static, so every instance shares one client. resolveGoogleSignIn,
     * onConnectionSuspended and the SendIntentException path call it without a null check, so it
     * must be assigned before they run.
     */
    public static GoogleApiClient
            googleApiClient;

    GraphUser
            facebookUser;

    Activity
            activity = this;

    private UiLifecycleHelper
            uiLifecycleHelper;

    private FacebookDialog.Callback dialogCallback
            = new FacebookDialogListener(this);

    private Session.StatusCallback sessionCallback
            = new SessionStatusListener(this);

    /**
     * When this is false, setupFacebookButton makes the Facebook login skip single sign-on, so it
     * must be set before that call.
     */
    boolean ssoEnabled
            = true;

    String
            sourceActivity;

    /**
     * These are the accepted values of the source_activity extra, and each one is also the name of
     * a string resource used in onCreate.
     */
    static String
            antiTheftSource = "source_activity_anti_theft",
            backupSource = "source_activity_backup",
            apkInsiderSource = "source_activity_apk_insider";

    d_2
            oauthConsumer;

    c.a.e
            oauthProvider;

    // Starts resolving the Google sign-in error unless a connection is already in progress
    static void resolveGoogleSignIn(LoginEnableActivity loginActivity) {
        if (!googleApiClient.isConnecting()) {
            loginActivity.startConnectionResolution();
        }
    }

    static void onSessionStateChange(LoginEnableActivity loginActivity, Session session, SessionState state, Exception exception) {
        // Only the state is passed on; the activity, the session and the exception are ignored.
        checkSessionState(state);
    }

    static void startLogin(LoginEnableActivity loginActivity, AccountType accountType, String login, String credential) {
        // A new LoginTask is made for each attempt, holding the account type, login and
        // credential, and it is executed with an empty argument array.
        new LoginTask(loginActivity, accountType, login, credential).execute(new Void[0]);
    }

    // Always enables resolution, whatever value is passed
    static boolean requestResolution(LoginEnableActivity loginActivity, boolean value) {
        loginActivity.shouldResolve = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created here and then gets the onResume, onActivityResult,
        // onSaveInstanceState and onDestroy calls forwarded by the overrides below.
        // sessionCallback receives the Facebook session changes.
        uiLifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
        uiLifecycleHelper.onCreate(savedInstanceState);
        sourceActivity = getIntent().getStringExtra("source_activity");
        // equals is called on the constants, so a missing extra, which is null, just skips the
        // message.
        if (antiTheftSource.equals(sourceActivity) || backupSource.equals(sourceActivity)
                || apkInsiderSource.equals(sourceActivity)) {
            // the source key also names the string resource of the feature shown in the message
            Resources resources = getResources();
            // For example, source_activity_backup looks up the string resource of that same name,
            // and its text is placed into message_first_in_signin.
            String featureName = resources.getString(resources.getIdentifier(sourceActivity, "string", getPackageName()));
            String message = String.format(getString(R.string.message_first_in_signin), featureName);
            // Earlier Croutons are cleared first so this one shows at once; it stays for 4000 ms.
            Crouton.clearCroutonsForActivity(activity);
            Crouton.makeText(activity, message, Style.INFO).setConfiguration(new Configuration.Builder().setDuration(4000).build()).show();
        }
    }

    public final void bindLoginButton(Button button, EditText edittext) {
        EmailLoginClickListener emailLoginClickListener = new EmailLoginClickListener(this, edittext);
        button.setOnClickListener(emailLoginClickListener);
    }

    public final void setupGoogleSignIn(SignInButton signInButton) {
        // The loop stops at the first TextView child of the Google button. It blanks that child's
        // text and icons and gives it the Google+ logo tile as its background, then
        // GoogleSignInClickListener replaces the default click handling.
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText("");
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.official_google_plus_logo_tile));
                break;
            }
        }

        GoogleSignInClickListener googleSignInListener = new GoogleSignInClickListener(this);
        signInButton.setOnClickListener(googleSignInListener);
    }

    public final void bindButton(Button button) {
        LoginClickListener loginClickListener = new LoginClickListener(this);
        button.setOnClickListener(loginClickListener);
    }

    public final void setupFacebookButton(LoginButton loginButton) {
        // The button's own icons are removed in favour of the logo tile, the read permissions come
        // from FacebookPermissions, and user info changes go to FacebookUserChangeCallback.
        loginButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.official_facebook_logo_tile));
        loginButton.setReadPermissions(FacebookPermissions.READ_PERMISSIONS);
        if (!ssoEnabled) {
            loginButton.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
        }
        loginButton.setUserInfoChangedCallback(new FacebookUserChangeCallback(this));
    }

    // used in twitter
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Any exception while reading the URI or starting the task is printed and swallowed, so
        // the activity keeps running.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Uri uri = null;

            if (intent != null) {
                uri = intent.getData();
                // The Twitter OAuth redirect comes back with this scheme. Its URI goes to
                // TwitterLoginTask along with oauthConsumer, oauthProvider and the default
                // preferences, and the outcome is sent to TwitterCallbackListener.
                if (uri != null && uri.getScheme().equals("x-oauthflow-twitter")) {
                    new StringBuilder("Callback received : ").append(uri);
                    TwitterLoginTask twitterLoginTask = new TwitterLoginTask(this, oauthConsumer, oauthProvider, preferences, new TwitterCallbackListener(this));
                    twitterLoginTask.execute(uri);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        Crouton.clearCroutonsForActivity(activity);
        // This ends the Facebook helper's lifecycle, matching its creation in onCreate.
        uiLifecycleHelper.onDestroy();
        googleSignInButton = null;
        super.onDestroy();
    }

    /**
     * If the first call on googleApiClient returns null, this shows a Toast and returns null.
     * Otherwise it returns the mail value it read and starts GooglePlusEmailTask on a new thread
     * with that value, which can be null.
     */
    private String fetchGooglePlusProfile() {
        String mail = null;
        if (com.google.android.gms.plus.d.g.a(googleApiClient) != null) {
            com.google.android.gms.plus.a.b.a_2 personInfo = com.google.android.gms.plus.d.g.a(googleApiClient);
            String personName = personInfo.d();
            String personPhotoUrl = personInfo.e().d();
            String personGooglePlusProfile = personInfo.f();
            mail = com.google.android.gms.plus.d.h.b(googleApiClient);

            // The event, named google_plus_account, records the three values read above under
            // person_profile_url, person_name and email. It is sent only when the mail value is
            // null or has no @.
            if (mail == null || !mail.contains("@")) {
                Map<String, String> params = new HashMap<>();
                params.put("person_profile_url", personGooglePlusProfile);
                params.put("person_name", personName);
                params.put("email", mail);
                Utility.logFlurryEvent("google_plus_account", params);
            }

            Log.e("AV", "Google+ profile loaded");
            try {
                new Thread(new GooglePlusEmailTask(this, mail)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "Person information is null", Toast.LENGTH_LONG).show();
        }
        return mail;
    }

    /* Starts an appropriate intent or dialog for user interaction to resolve
     * the current error preventing the user from being connected to Google
     * Play services.
     */
    final void startConnectionResolution() {
        if (connectionResult == null
                || !connectionResult.hasResolution()) {
            return;
        }
        try {
            // The flag is set before launching so that failures reported meanwhile do not replace
            // connectionResult. Request code 0 sends the answer to the Google branch of
            // onActivityResult.
            isResolving = true;
            connectionResult.startResolutionForResult(this, 0);
        } catch (IntentSender.SendIntentException e) {
            // There was an error with the resolution intent. Try again.
            isResolving = false;
            googleApiClient.connect();
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // The result is forwarded first so the Facebook SDK can finish its login; dialogCallback
        // receives any Facebook dialog results.
        uiLifecycleHelper.onActivityResult(requestCode, responseCode, intent, dialogCallback);

        new StringBuilder()
                .append("response code : ").append(responseCode);

        new StringBuilder()
                .append("facebook access token : ").append(Session.getActiveSession().getAccessToken());

        new StringBuilder()
                .append("facebook appId : ").append(Session.getActiveSession().getApplicationId());

        // Any non-OK result other than the Google resolution closes the Facebook session and
        // clears its token.
        if (requestCode != 0 && Activity.RESULT_OK != responseCode) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }

        // Request code 0 is the Google resolution. A cancel stops further automatic resolution,
        // and reconnecting then ends in either onConnected or onConnectionFailed with a new
        // result.
        if (requestCode == 0) {
            if (responseCode != RESULT_OK) {
                shouldResolve = false;
            }

            isResolving = false;

            if (googleApiClient != null && !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Could not connect to Google Play Services.  The user needs to select
        // an account, grant permissions or resolve an error in order to sign in.
        // Refer to the javadoc for ConnectionResult to see what error codes
        // might be returned in onConnectionFailed.

        if (!result.hasResolution()) {
            // Show a localized error dialog.
            try {
                // A failure with no resolution only gets the Play services error dialog. It is
                // never stored, so connectionResult keeps any earlier resolvable result.
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Later failures are ignored while a resolution runs. Otherwise the newest one is kept,
        // and it is resolved right away only if sign-in was already requested.
        if (!isResolving) {
            connectionResult = result;

            if (shouldResolve) {
                startConnectionResolution();
            }
        }

        return;
    }

    /* onConnected is called when our Activity successfully connects to Google
     * Play services.  onConnected indicates that an account was selected on the
     * device, that the selected account has granted any requested permissions to
     * our app and that we were able to establish a service connection to Google
     * Play services.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // Cleared so that a later failure is only stored, not resolved, until sign-in is requested
        // again.
        shouldResolve = false;
        // Indicate that the sign in process is complete.
        Toast.makeText(this, "User is connected!", Toast.LENGTH_LONG).show();
        fetchGooglePlusProfile();
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // After a suspension the client reconnects right away, and the result comes through
        // onConnected or onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Session session = Session.getActiveSession();
        // Only an active session that is open or closed is passed to checkSessionState; sessions
        // in other states, such as opening, are skipped.
        if (session != null &&
                (session.isOpened() || session.isClosed())) {
            checkSessionState(session.getState());
        }
        uiLifecycleHelper.onResume();
    }

    private static void checkSessionState(SessionState states) {
        if (!states.isOpened()) {
            if (states.isClosed()) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The helper stores the Facebook session state in the bundle so that the helper made in
        // onCreate can restore it.
        uiLifecycleHelper.onSaveInstanceState(outState);
    }
}
