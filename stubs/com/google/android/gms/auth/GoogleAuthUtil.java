// Stand-in for Google Play services sign-in tokens (com.google.android.gms.auth.GoogleAuthUtil).
// Nothing is signed in here: asking for a token fails as it does without an account.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException {
        throw new IOException("not signed in: no account " + accountName);
    }
}
