// Stand-in for Google Play services sign-in (com.google.android.gms.auth.api.signin.GoogleSignInOptions):
// what a sign-in asks for. d and e are the default sign-in options under the names the callers use.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<String>());
    public static final GoogleSignInOptions d = DEFAULT_SIGN_IN;
    public static final GoogleSignInOptions e = DEFAULT_SIGN_IN;

    final List<String> requested;

    GoogleSignInOptions(List<String> requested) {
        this.requested = requested;
    }

    public List<String> getRequested() {
        return requested;
    }

    public static class Builder {
        final List<String> requested;

        public Builder(GoogleSignInOptions options) {
            requested = new ArrayList<>(options.requested);
        }

        /** requestEmail */
        public Builder b() {
            requested.add("email");
            return this;
        }

        /** build */
        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(requested);
        }
    }
}
