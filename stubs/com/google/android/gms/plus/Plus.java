// Stand-in for Google Play services Google+ API (com.google.android.gms.plus.Plus). A client never
// connects here, so there is no current person and no account name.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    /** The login scope, under the name the callers use. */
    public static final Scope d = SCOPE_PLUS_LOGIN;
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    private Plus() {
    }

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
            return null;
        }
    }
}
