// Stand-in for Google Play services Google+ API under another shrunk name
// (com.google.android.gms.plus.d = Plus): g = people API, h = account API. A client never connects
// here, so there is no current person and no account name.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class d {
    public static final People g = new People();
    public static final Account h = new Account();

    private d() {
    }

    public static final class People {
        /** getCurrentPerson */
        public com.google.android.gms.plus.a.b.a_2 a(GoogleApiClient client) {
            return null;
        }
    }

    public static final class Account {
        /** getAccountName */
        public String b(GoogleApiClient client) {
            return Plus.AccountApi.getAccountName(client);
        }
    }
}
