// Stand-in for Google Play services (com.google.android.gms.common.SignInButton): the Google
// sign-in button, a frame holding one text button. What a tap does is set by the screen.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button button = new Button(context);
        button.setText("Sign in");
        button.setClickable(false);
        addView(button);
    }
}
