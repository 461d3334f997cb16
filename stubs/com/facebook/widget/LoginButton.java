// Stand-in for the old Facebook Android SDK (com.facebook.widget.LoginButton): a button that would
// open a Facebook session. The session can't be opened here, so a tap leaves the user signed out
// and reports no user.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.SessionLoginBehavior;
import com.facebook.model.GraphUser;

import java.util.List;

public class LoginButton extends Button {
    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    private List<String> readPermissions;
    private SessionLoginBehavior loginBehavior = SessionLoginBehavior.SSO_WITH_FALLBACK;
    private UserInfoChangedCallback userInfoChangedCallback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfoChangedCallback != null) {
                    userInfoChangedCallback.onUserInfoFetched(null);
                }
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void setLoginBehavior(SessionLoginBehavior behavior) {
        loginBehavior = behavior;
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoChangedCallback = callback;
    }
}
