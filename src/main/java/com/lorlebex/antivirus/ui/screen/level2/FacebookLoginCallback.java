/*
 * Handles the result of a Facebook login for FacebookLoginActivity. On success it stores the
 * access token and user id on the activity and passes them to onFacebookLogin. Success, cancel and
 * error all end by finishing the activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback {
	final FacebookLoginActivity activity;

	FacebookLoginCallback(FacebookLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		// The callback type is raw, so the result arrives as Object and is cast to LoginResult.
		handleLoginResult((LoginResult) object);
	}

	@Override
	public void onCancel() {
		Log.d("FacebookLoginActivity", "facebook login cancel");
		activity.finish();
	}


	@Override
	public void onError(FacebookException error) {
		Toast.makeText(activity.getApplicationContext(), "facebook login fail, try again or with other methods", Toast.LENGTH_SHORT).show();
		Log.d("FacebookLoginActivity", "facebook login error");
		activity.finish();
	}

	public void handleLoginResult(LoginResult loginResult) {
		Log.d("FacebookLoginActivity", "facebook token received");
		// The fields are set before onFacebookLogin runs, so they are already filled when it reads
		// them.
		activity.authToken = loginResult.getAccessToken().getToken();
		activity.userId = loginResult.getAccessToken().getUserId();

		activity.onFacebookLogin(activity.authToken, activity.userId);

		activity.finish();
	}
}
