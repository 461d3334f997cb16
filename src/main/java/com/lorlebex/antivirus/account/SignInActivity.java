package com.lorlebex.antivirus.account;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.lorlebex.antivirus.BaseActivity;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.oauth.TwitterAccessTokenTask;
import com.lorlebex.antivirus.utils.FacebookPermissions;
import com.lorlebex.antivirus.utils.Utility;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in screen offering email/password plus Facebook, Google+ and Twitter. Progress of Google
 * error resolution is tracked by isResolving and resolveRequested.
 */
public class SignInActivity extends BaseActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	EditText emailEdit;
	EditText passwordEdit;
	Button signInButton;
	Button signUpButton;
	Button forgotPasswordButton;
	LoginButton facebookLoginButton;
	SignInButton googlePlusButton;
	Button twitterLoginButton;
	private UiLifecycleHelper facebookUiHelper;
	private ConnectionResult connectionResult;  
	/**
	 * Static, so a single client is shared by every instance of this screen.
	 */
	public static GoogleApiClient googleApiClient;
	c.a.e twitterClient;
	d_2 twitterSession;
	String sourceActivity;
	Activity hostActivity = this; 
	GraphUser facebookUser;
	boolean ssoEnabled = true;
	/**
	 * Only these two source values show the intro message. Each also names a string resource with
	 * the same name.
	 */
	static String antiTheftSource = "source_activity_anti_theft";
	static String backupSource = "source_activity_backup";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		facebookUiHelper = new UiLifecycleHelper(this, sessionCallback);
		facebookUiHelper.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sign_in);
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(R.drawable.white_shield_small);
		sourceActivity = getIntent().getStringExtra("source_activity");
		// equals is called on the constants, so a missing extra (null) just skips the intro.
		if(antiTheftSource.equals(sourceActivity) || backupSource.equals(sourceActivity)){
			Resources resources = getResources();
			// Looks up the string resource whose name equals the extra, e.g.
			// source_activity_backup, and formats it into the intro text.
			String sourceActivityName = resources.getString(resources.getIdentifier(sourceActivity, "string", getPackageName()));
			String introHtmlText = String.format(getString(R.string.message_first_in_signin), sourceActivityName);
			Crouton.clearCroutonsForActivity(hostActivity);
			Crouton.makeText(hostActivity, introHtmlText, Style.INFO).setConfiguration(new Configuration.Builder().setDuration(4000).build()).show();
		}

		signInButton = (Button) findViewById(R.id.sign_in_button);
		signUpButton = (Button) findViewById(R.id.sign_up_button);
		forgotPasswordButton = (Button) findViewById(R.id.forgot_password_button);
		emailEdit = (EditText) findViewById(R.id.email_address_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		// Prefills the saved email. The password starts empty, so the button stays disabled after
		// the call at the end of onCreate.
		emailEdit.setText(Utility.getSavedEmail());
		
		signInButton.setOnClickListener(new SignInClickListener(this));

		signUpButton.setOnClickListener(new SignUpClickListener(this));

		forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));

		// Only password edits re-check the button state; email edits do not.
		passwordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				updateSignInButtonState();
			}
		});

		facebookLoginButton = (LoginButton) findViewById(R.id.facbook_sign_in_button);
		facebookLoginButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		facebookLoginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.official_facebook_logo_tile));
		facebookLoginButton.setReadPermissions(FacebookPermissions.READ_PERMISSIONS);
		if(!ssoEnabled){
			facebookLoginButton.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
		}
		

		facebookLoginButton
				.setUserInfoChangedCallback(new FacebookUserInfoCallback(this));

		googlePlusButton = (SignInButton) findViewById(R.id.gplus_login_button);
		
		SignInButton button = googlePlusButton;
		// Restyles only the first TextView child of the Google+ button, then stops.
		for (int i = 0; i < button.getChildCount(); i++) {
		    View v = button.getChildAt(i);

		    if (v instanceof TextView) {

		        TextView t = (TextView) v;
		        t.setText("");
		        t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		        t.setBackgroundDrawable(getResources().getDrawable(R.drawable.official_google_plus_logo_tile));
		        break;
		    }
		}
		googlePlusButton.setOnClickListener(new GooglePlusClickListener(this));
		
		twitterLoginButton = (Button) findViewById(R.id.twitter_login_button);
		twitterLoginButton.setOnClickListener(new TwitterClickListener(this));

		updateSignInButtonState();
	}

	@Override
	public void onNewIntent (Intent intent) {
		super.onNewIntent(intent);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		Uri uri = intent.getData();

		// Only the Twitter OAuth callback scheme starts the access-token exchange. Intents without
		// data are ignored.
		if(uri != null && uri.getScheme().equals("x-oauthflow-twitter")) {
			String callback = "Callback received : " + uri;
			new TwitterAccessTokenTask(SignInActivity.this, twitterSession, twitterClient, pref, 
					new TwitterLoginCallback(SignInActivity.this)).execute(uri);
			
		}
	}

	  /**
	   * Enabled only when both fields hold at least one character; whitespace counts as a
	   * character.
	   */
	  final void updateSignInButtonState() {
		 if(emailEdit.getText() != null && passwordEdit.getText() != null){
		    String email = emailEdit.getText().toString();
		    String password = passwordEdit.getText().toString();
		    if (email != null && email.length() > 0 && password != null && password.length() > 0) {
		      signInButton.setEnabled(true);
		    } else {
		      signInButton.setEnabled(false);
		    }
		  } else{
			  signInButton.setEnabled(false);
		  }
	  }

	void startAccountSignIn(AccountData account, String accountName, String accountType) {
		new AccountSignInTask(this, account, accountName, accountType).execute();
	}

	// Starts resolving the Google sign-in error unless a connection attempt is running.
	void startGooglePlusSignIn() {
		// An attempt that is still connecting is left to finish. If it fails with a resolvable
		// error, onConnectionFailed handles it.
		if (!googleApiClient.isConnecting()) {
			startGoogleResolution();
		}
	}

	@Override
	public void onDestroy() {
		Crouton.clearCroutonsForActivity(hostActivity);
		facebookUiHelper.onDestroy();
		googlePlusButton = null;
		super.onDestroy();
	}

	/**
	 * Returns the account email, or null when there is no current person. A null email, or one
	 * without '@', is also reported as an event with the profile URL and name.
	 */
	private String loadGooglePlusProfile() {
		String email = null;
		if (Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
			Person person = Plus.PeopleApi.getCurrentPerson(googleApiClient);
			String personName = person.getDisplayName();
			String imageUrl = person.getImage().getUrl();
			String googlePlusProfileUrl = person.getUrl();
			email = Plus.AccountApi.getAccountName(googleApiClient);
			if(email == null || !email.contains("@")){
				Map<String,String> params = new HashMap<String,String>();
				params.put("person_profile_url", googlePlusProfileUrl);
				params.put("person_name", personName);
				params.put("email", email);
				Utility.reportEvent("google_plus_account", params);
			}
			Log.e("AV", "Google+ profile loaded");
			try{
				new Thread(new GooglePlusAccountRunnable(this, email)).start();
			} catch(Exception e){
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"Person information is null", Toast.LENGTH_LONG).show();
		}
		return email;
	}

	/* A helper method to resolve the current ConnectionResult error. */
	final void startGoogleResolution() {
		// Does nothing until onConnectionFailed has stored a resolvable result. Request code 0
		// routes the outcome to the Google branch of onActivityResult.
		if (connectionResult != null && connectionResult.hasResolution()) {
			try {
				isResolving = true;
				connectionResult.startResolutionForResult(this, 0);
			} catch (IntentSender.SendIntentException e) {
				// If the resolution intent can't be sent, the flag is cleared and a plain
				// reconnect is tried instead.
				isResolving = false;
				googleApiClient.connect();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		facebookUiHelper.onActivityResult(requestCode, responseCode, intent,
				facebookDialogCallback);
		String responseCodeMessage = "response code : " + responseCode;
		String accessTokenMessage = "facebook access token : "
				+ Session.getActiveSession().getAccessToken();
		String appIdMessage = "facebook appId : "
				+ Session.getActiveSession().getApplicationId();

		// Any non-OK result other than the Google resolution clears the active Facebook session.
		if (requestCode != 0 && Activity.RESULT_OK != responseCode) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}

		// Request code 0 means the Google resolution; every other code is handled as Facebook SSO.
		if (requestCode == 0) {
			if (responseCode != RESULT_OK) {
				// A cancelled resolution stops onConnectionFailed from resolving again on its own.
				resolveRequested = false;
			}
			isResolving = false;

			if (googleApiClient != null && !googleApiClient.isConnecting()) {
				googleApiClient.connect();
			}

		} else{
			handleSsoSignIn("SignInActivity/FacebookSignInButton");
		}
	}

	private boolean isResolving;
	boolean resolveRequested;

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (!result.hasResolution()) {
			// show the localized error dialog.
			try{
				GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
						this, 0).show();
			}catch(Exception e){
				e.printStackTrace();
			}
			return;
		}
		// While a resolution is under way, further failures are ignored. Otherwise the result is
		// kept, and it is resolved at once only if sign-in was already requested.
		if (!isResolving) {
			connectionResult = result;
			if (resolveRequested) {
				startGoogleResolution();
			}
		}
	}

	@Override
	public void onConnected(Bundle result) {
		// Connecting satisfies any pending request, so a later failure won't start a resolution
		// automatically.
		resolveRequested = false;
		Toast.makeText(this, "User is connected!", Toast.LENGTH_LONG).show();
		loadGooglePlusProfile();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		googleApiClient.connect();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Session session = Session.getActiveSession();
		// Replays the session state on resume, since the session may have opened or closed while
		// the activity was paused.
		if (session != null
				&& (session.isOpened() || session.isClosed())) {
			handleSessionState(session.getState());
		}
		facebookUiHelper.onResume();
	}

	private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
		@Override
		public void call(final Session session, final SessionState state,
				final Exception exception) {
			handleSessionState(state);
		}
	};

	private static void handleSessionState(final SessionState state) {
		if (!state.isOpened()) {
			state.isClosed();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Forwarded so the Facebook helper keeps its pending state across recreation.
		facebookUiHelper.onSaveInstanceState(bundle);
	}

	private FacebookDialog.Callback facebookDialogCallback = new FacebookLoginCallback(this);

}
