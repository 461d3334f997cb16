/*
 * Shows the login screen and drives three sign-in paths: email and password, Google+ and Facebook.
 * onCreateView binds the views and gives each control a small listener class that holds this
 * fragment and reads or writes its package-private fields. Email and Google+ logins submit a
 * LoginTask to TaskExecutor. The outcome comes back as a LoginTaskParams event on EventBus,
 * handled in onEventMainThread while the fragment is registered between onStart and onStop. The
 * Google client lives in a static field shared with the connection listeners.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.login.LoginTask;
import com.lorlebex.antivirus.task.login.LoginTaskParams;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.DebugUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class LoginFragment extends BaseScreenFragment {

    public static String logTag = "FragmentLogin";
    /**
     * Static so that GPlusLoginClickListener, the connection listeners and onActivityResult all
     * reach the same client. It stays null until something assigns it, such as a tap on the G+
     * button.
     */
    public static GoogleApiClient googleApiClient;

    /**
     * Created once per fragment and attached to every client the G+ button builds.
     */
    GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleConnectionCallbacks(this);

    GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleConnectionFailedListener(this);

    // UI Common
    View rootView;
    CustomTextView loginButton;
    EditText emailField;
    EditText passwordField;
    CheckBox showPasswordCheck;
    CustomTextView errorText;
    CustomTextView signUpButton;
    CustomTextView forgotPasswordButton;

    // UI G+
    CustomTextView gPlusButton;
    /**
     * True while a Google resolution activity is pending. GoogleConnectionFailedListener sets it,
     * and it is cleared there or in onActivityResult.
     */
    boolean connecting;
    ViewTreeObserver gPlusLayoutObserver;
    /**
     * Set by GPlusLayoutListener when it logs, so onResume stops adding layout listeners.
     * facebookLaidOut works the same way for the Facebook button.
     */
    boolean gPlusLaidOut = false;

    // UI FaceBook
    CustomTextView facebookButton;
    ViewTreeObserver facebookLayoutObserver;
    boolean facebookLaidOut = false;

    // Data
    int accentColor;
    AppEventsLogger analyticsLogger = null;
    /**
     * Set in onCreateView, and in onResume if still null. The listeners call trackButtonClick on
     * it, so it must be set before any tap.
     */
    ActivityMain activity;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsLogger = AppEventsLogger.newLogger(getContext());
        Log.e("AV", "Fragment OnCreate");
        // Read here because onCreateView uses it to color the toolbar.
        accentColor = getActivity().getResources().getColor(R.color.monitor_backup_color_pink);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Re-enable buttons
        this.enableButtons();

        if (activity == null){
            activity = (ActivityMain) getActivity();
        }

        // Until the flag is set, each resume adds another layout listener. The shared flag lets
        // only the first layout pass log.
        if (this.gPlusButton != null && !this.gPlusLaidOut) {
            gPlusLayoutObserver = this.gPlusButton.getViewTreeObserver();
            gPlusLayoutObserver.addOnGlobalLayoutListener(new GPlusLayoutListener(this));
        }

        if (this.facebookButton != null && !this.facebookLaidOut) {
            facebookLayoutObserver = this.facebookButton.getViewTreeObserver();
            facebookLayoutObserver.addOnGlobalLayoutListener(new FacebookLayoutListener(this));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.activity = (ActivityMain)this.getActivity();
        this.rootView = inflater.inflate(R.layout.screen_login, container, false);
        // Request code 203. If AntivirusUtils.requestPermissions returns false, the host activity
        // is finished, but setup continues and the view is still returned.
        if(!AntivirusUtils.requestPermissions(this.activity, AppConstants.contactsAndPhoneStatePermissions, 203))
            this.activity.finish();

        // Email, password, and login button
        this.emailField = (EditText)this.rootView.findViewById(R.id.login_email_edittext);

        // A saved account email is prefilled only if it contains '@'. For example, a saved value
        // of "guest" falls back to DebugUtils.getDefaultEmail().
        if(AppDataHelper.getAccountEmail() != null && AppDataHelper.getAccountEmail().contains("@")){
            this.emailField.setText(AppDataHelper.getAccountEmail());
        } else{
            this.emailField.setText(DebugUtils.getDefaultEmail());
        }

        this.passwordField = (EditText)this.rootView.findViewById(R.id.login_password_edittext);
        this.showPasswordCheck = (CheckBox) this.rootView.findViewById(R.id.checkbox_show_password);

        // Error text
        this.errorText = (CustomTextView)this.rootView.findViewById(R.id.textview_loginerror);
        // INVISIBLE keeps the view's space, so showing an error later does not shift the layout.
        this.errorText.setVisibility(View.INVISIBLE);

        // Set the Navigation Drawer Header to the screen's color
        ActivityMain activityMain = (ActivityMain) this.getActivity();
        activityMain.setToolbarColor(accentColor);

        // Prepare the login button
        this.loginButton = (CustomTextView) this.rootView.findViewById(R.id.login_login_button);
        this.loginButton.setText(this.getString(R.string.generic_login).toUpperCase(Locale.getDefault()));

        this.loginButton.setOnClickListener(new EmailLoginClickListener(this));

        // Prepare the signup button
        this.signUpButton = (CustomTextView) this.rootView.findViewById(R.id.login_signup_button);
        this.signUpButton.setText(this.getString(R.string.hint_signup));
        this.signUpButton.setOnClickListener(new SignUpClickListener(this));

        this.forgotPasswordButton = (CustomTextView) this.rootView.findViewById(R.id.login_forgotpassword_button);
        this.forgotPasswordButton.setText(this.getString(R.string.hint_forgotpassword));
        this.forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));

        // Prepare the G+ button
        this.gPlusButton = (CustomTextView)this.rootView.findViewById(R.id.gplus_button);
        this.gPlusButton.setText(this.getString(R.string.hint_login_gmail));
        this.gPlusButton.setOnClickListener(new GPlusLoginClickListener(this));

        // Prepare the Facebook button
        this.facebookButton = (CustomTextView)this.rootView.findViewById(R.id.facebook_button);
        this.facebookButton.setText(this.getString(R.string.hint_login_facebook));
        this.facebookButton.setOnClickListener(new FacebookLoginClickListener(this));

        // Form input listeners
        this.emailField.setOnFocusChangeListener(new EmailFocusListener(this));
        this.passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
        // The password starts masked. PasswordToggleListener removes or restores this masking.
        this.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        this.showPasswordCheck.setOnClickListener(new PasswordToggleListener(this));

        return this.rootView;

    }

    /**
     * Called from GoogleConnectionCallbacks.onConnected. If the profile lookup on the static
     * client is non-null, it saves the photo value, marks the account type as Google+, shows the
     * loading dialog, submits a LoginTask carrying the email and returns that email. A null lookup
     * shows a toast and returns null. An exception outside the inner try shows a failure toast and
     * also returns null. The login result comes back through onEventMainThread.
     */
    final String loginWithGooglePlus(){
        try{
            if(com.google.android.gms.plus.c.f.a(this.googleApiClient) != null) {
                com.google.android.gms.plus.a.a.a person = com.google.android.gms.plus.c.f.a(this.googleApiClient);
                String name = person.c();
                String imageUrl = person.d().c();
                String plusProfile = person.e();
                String email = com.google.android.gms.plus.c.g.b(googleApiClient);

                // An email that is null or lacks '@' is reported with the profile values as a
                // tracking event. The login below still goes ahead with that email.
                if(email == null || !email.contains("@")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("person_profile_url", plusProfile);
                    params.put("person_name", name);
                    params.put("email", email);
                    AntivirusUtils.trackEvent("google_plus_account", params);

                }

                Log.e(logTag, "Google+ profile loaded");

                AppDataHelper.setAccountPhoto(imageUrl);
                AppDataHelper.setAccountType(AccountType.GOOGLEPLUS);

                // Errors while queuing the task are only printed, and the email is still returned.
                try {
                    showProgressDialog();

                    LoginTaskParams params = new LoginTaskParams("LoginEvent");
                    params.setAccountType(AccountType.GOOGLEPLUS);
                    params.setEmail(email);

                    LoginTask loginTask = new LoginTask(params);
                    loginTask.setContext(activity);

                    TaskExecutor.getInstance().submit(loginTask);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                return email;
            }else{
                Toast.makeText(this.activity.getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();

            }

        }catch(Exception e){
            Toast.makeText(this.activity.getApplicationContext(), "Failed to connect to google, please restart the app and try again", Toast.LENGTH_LONG).show();
            Log.d("GoogleApiClient", String.valueOf(e.getMessage()));
        }
        return null;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override public void onStart() {
        super.onStart();
        // Registering lets onEventMainThread receive LoginTaskParams. It is undone in onStop, so
        // results posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 matches the resolution launched by GoogleConnectionFailedListener. Any
        // result code clears the flag and triggers a reconnect, unless the client is already
        // connecting.
        if (requestCode == 0) {
            this.connecting = false;
            if (LoginFragment.googleApiClient != null) {
                if (!LoginFragment.googleApiClient.isConnecting()){
                    LoginFragment.googleApiClient.connect();
                }
            }
        }
    }

    @Override public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("AV", "Activity onSaveInstanceState");
        outState.putInt("keyFragment", 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.facebookLayoutObserver != null) {
        }
    }

    @Override
    public String getFragmentTag() {
        return AVFragment.LoginScreen.fragmentTag;
    }

    /**
     * Notifies when the login task returns with its results
     * @param params the finished login task's parameters
     */
    public void onEventMainThread(LoginTaskParams params) {
        // Only finished tasks are handled. Success pops the back stack, which leaves this screen,
        // and failure shows the task's message in the error text. In both cases the loading dialog
        // closes and the buttons unlock.
        if (params.isFinished() == true) {
            if (params.isLoggedIn() == true) {
                getActivity().getSupportFragmentManager().popBackStack();
            }else{
                if (this.errorText != null){
                    this.errorText.setVisibility(View.VISIBLE);
                    this.errorText.setText(params.getMessage());
                }
            }
            dismissProgressDialog();
            this.enableButtons();
        }
    }

    /**
     * Multiplies by the display density and rounds. For example, 48 at density 2.0 gives 96, and
     * 33 at 1.5 gives 49.5, which rounds to 50. If reading the density throws, for instance with
     * no activity, density stays 0 and the result is 0.
     */
    final int dpToPx(int dp)
    {
        float density = 0.0F;
        try{
            density = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        }catch (Exception e){
            //do nothing
        }
        return Math.round(dp * density);
    }

    @Override
    protected void onBackPressed(){
        // With no saved account token the activity finishes. With a token, the top back-stack
        // entry is popped if there is one, otherwise the activity finishes. Exceptions are
        // swallowed, so a failure leaves the screen as it is.
        try{
            String tkn = AppDataHelper.getAccountToken();
            if (tkn == null){
                this.activity.finish();
            }else{
                FragmentManager fm = this.activity.getSupportFragmentManager();
                if(fm.getBackStackEntryCount()>0) {

                    fm.popBackStack();

                }else{
                    this.activity.finish();
                }
            }

        }catch(Exception e){
            //do nothing
        }
    }

    /**
     * Empties only the password, keeping the email, and hides the error. The null checks let
     * listeners call this before the views exist.
     */
    final void clearFormFields() {
        if (this.passwordField != null) {this.passwordField.setText("");}
        if (this.errorText != null) {this.errorText.setVisibility(View.INVISIBLE);}
    }

    /**
     * Only the three login buttons change state here and in disableButtons. Sign-up and
     * forgot-password stay clickable.
     */
    public void enableButtons() {
        if (this.gPlusButton != null) {this.gPlusButton.setClickable(true);}
        if(this.facebookButton != null) {this.facebookButton.setClickable(true);}
        if(this.loginButton != null) {this.loginButton.setClickable(true);}
    }

    public void disableButtons() {
        if (this.gPlusButton != null) {this.gPlusButton.setClickable(false);}
        if(this.facebookButton != null) {this.facebookButton.setClickable(false);}
        if(this.loginButton != null) {this.loginButton.setClickable(false);}
    }

    /**
     * Does nothing without an activity. The dialog cannot be cancelled, so it stays until
     * onEventMainThread dismisses it.
     */
    final void showProgressDialog() {
        if (this.activity != null) {
            this.progressDialog = ProgressDialog.show(this.activity, null, this.activity.getResources().getString(R.string.welcome_loading));
            this.progressDialog.setCancelable(false);
        }
    }

    private void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

}
