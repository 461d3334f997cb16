// Stand-in for the Facebook Android SDK (com.facebook.login.LoginManager). There is no Facebook
// app or service here, so a login never succeeds: the registered callback gets an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    private Callbacks callbackManager;
    private FacebookCallback callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        this.callbackManager = (Callbacks) callbackManager;
        this.callback = callback;
        this.callbackManager.loginManager = this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available"));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The CallbackManager that CallbackManager.Factory makes. */
    public static class Callbacks implements CallbackManager {
        LoginManager loginManager;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (loginManager == null || loginManager.callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                loginManager.callback.onCancel();
                return true;
            }
            return false;
        }
    }
}
