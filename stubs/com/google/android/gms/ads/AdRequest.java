// Stand-in for the Google mobile ads request (com.google.android.gms.ads.AdRequest).
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code an ad listener gets when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** build() */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
