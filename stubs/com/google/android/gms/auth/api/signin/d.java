// Stand-in for Google Play services sign-in under its shrunk name
// (com.google.android.gms.auth.api.signin.d = GoogleSignInOptions.Builder).
package com.google.android.gms.auth.api.signin;

public class d extends GoogleSignInOptions.Builder {
    public d(GoogleSignInOptions options) {
        super(options);
    }

    /** requestEmail */
    @Override
    public d b() {
        super.b();
        return this;
    }
}
