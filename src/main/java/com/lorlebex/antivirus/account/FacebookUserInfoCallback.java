package com.lorlebex.antivirus.account;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

/**
 * Keeps the Facebook user; once one is signed in to Facebook, signs in on the app's server with
 * the session's token.
 */
class FacebookUserInfoCallback implements LoginButton.UserInfoChangedCallback {
    final SignInActivity activity;

    FacebookUserInfoCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoFetched(GraphUser user) {
        activity.facebookUser = user;
        Session session = Session.getActiveSession();
        if (user != null && session != null && session.isOpened()) {
            Object email = user.getProperty("email");
            activity.startAccountSignIn(new AccountData(email == null ? null : email.toString(), session.getAccessToken()),
                    user.getName(), "facebook");
        }
    }
}
