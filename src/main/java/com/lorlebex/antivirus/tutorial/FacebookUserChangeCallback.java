package com.lorlebex.antivirus.tutorial;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;

/**
 * Keeps the Facebook user; once one is signed in to Facebook, signs in on the app's server with
 * the session's token.
 */
class FacebookUserChangeCallback implements LoginButton.UserInfoChangedCallback {
    final LoginEnableActivity activity;

    FacebookUserChangeCallback(LoginEnableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoFetched(GraphUser user) {
        activity.facebookUser = user;
        Session session = Session.getActiveSession();
        if (user != null && session != null && session.isOpened()) {
            Object email = user.getProperty("email");
            LoginEnableActivity.startLogin(activity, AccountType.FACEBOOK, email == null ? null : email.toString(), session.getAccessToken());
        }
    }
}
