package com.lorlebex.antivirus.utils;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the Google API client of the last Google+ sign-in, so logout can reach it.
 */
public class GoogleApiHolder {
    private static GoogleApiHolder instance;

    private GoogleApiClient client;

    public static synchronized GoogleApiHolder getInstance() {
        if (instance == null) {
            instance = new GoogleApiHolder();
        }
        return instance;
    }

    public GoogleApiClient getClient() {
        return client;
    }

    public void setClient(GoogleApiClient client) {
        this.client = client;
    }
}
