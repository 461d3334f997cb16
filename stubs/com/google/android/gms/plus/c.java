// Stand-in for Google Play services Google+ API under its shrunk name (com.google.android.gms.plus.c
// = Plus): c = API, d = login scope, f = people API, g = account API. A client never connects
// here, so there is no current person and no account name.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class c {
    public static final Api c = Plus.API;
    public static final Scope d = Plus.SCOPE_PLUS_LOGIN;
    public static final People f = new People();
    public static final Account g = new Account();

    private c() {
    }

    public static final class People {
        /** getCurrentPerson */
        public com.google.android.gms.plus.a.a.a a(GoogleApiClient client) {
            return null;
        }
    }

    public static final class Account {
        /** clearDefaultAccount: nothing is signed in here */
        public void a(GoogleApiClient client) {
        }

        /** getAccountName */
        public String b(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
            return null;
        }
    }
}
