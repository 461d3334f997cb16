package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Resets the app-lock password by signing in (OAuth2 token) with the account stored as the reset
 * method; a token opens the set-PIN screen, a failure shows the error.
 */
public class AppLockResetPasswordOauth2Fragment extends BaseScreenFragment {

    View rootView;
    TextView titleText, signInButton, errorText;

    public static Activity activity;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockResetPasswordScreenGoogleAccountOauth2.fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_reset_password_oauth2, container, false);
        activity = getActivity();
        final String email = AppDataHelper.getStringPref("pref_key_app_lock_reset_password_question", "");
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        errorText = (TextView) rootView.findViewById(R.id.error);
        signInButton = (TextView) rootView.findViewById(R.id.tv_google_account);
        titleText.setText(getString(R.string.reset_password_desc, email));
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(email);
            }
        });
        return rootView;
    }

    void signIn(final String email) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean signedIn;
                try {
                    signedIn = GoogleAuthUtil.getToken(activity, email, "oauth2:email") != null;
                } catch (Exception e) {
                    signedIn = false;
                }
                final boolean ok = signedIn;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            Intent intent = new Intent(activity, ActivityLevel2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockSetPinCode.ordinal());
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            errorText.setText(R.string.reset_password_auth_failed);
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }
}
