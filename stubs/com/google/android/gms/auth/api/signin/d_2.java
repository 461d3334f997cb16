// Stand-in for Google Play services sign-in under another shrunk name of
// GoogleSignInOptions.Builder (com.google.android.gms.auth.api.signin.d_2): the same builder as d.
package com.google.android.gms.auth.api.signin;

public class d_2 extends d {
    public d_2(GoogleSignInOptions options) {
        super(options);
    }
}
