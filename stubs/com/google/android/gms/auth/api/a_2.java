// Stand-in for Google Play services sign-in under its shrunk name (com.google.android.gms.auth.api
// Auth: g = GOOGLE_SIGN_IN_API, l = GoogleSignInApi). There is no sign-in activity here, so a result
// reads as signed in only when the returned intent carries the signed-in account.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.common.api.Api;

public final class a_2 {

    /** GOOGLE_SIGN_IN_API */
    public static final Api g = new Api("Auth.GOOGLE_SIGN_IN_API");

    /** GOOGLE_SIGN_IN_API's client: reads sign-in results. */
    public static final SignInApi l = new SignInApi();

    public static class SignInApi {
        /** getSignInResultFromIntent */
        public SignInResult a(Intent data) {
            String account = data == null ? null : data.getStringExtra("googleSignInAccount");
            return new SignInResult(account);
        }
    }

    public static class SignInResult {
        private final String account;

        SignInResult(String account) {
            this.account = account;
        }

        /** isSuccess */
        public boolean a() {
            return account != null;
        }
    }
}
