package com.lorlebex.antivirus;

import android.Manifest;

import com.lorlebex.antivirus.data.SocialProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide settings: the app's own server addresses, remote-command names, permission groups and
 * the payment apps the payment screen lists.
 * The server base URL is a setting: system property {@link #SERVER_URL_PROPERTY}, else
 * {@link #DEFAULT_SERVER_URL} (this machine).
 */
public class AppConfig {
    public static final String SERVER_URL_PROPERTY = "lorlebex.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8089";

    public static String baseUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
    public static String BASE_URL = baseUrl;
    public static String apiBaseUrl = baseUrl;
    public static String slaBaseUrl = baseUrl;

    public static String feedbackEmail = "feedback@lorlebex.com";
    public static String promoAdUrl = baseUrl + "/promo/1";
    public static String promoAdUrl2 = baseUrl + "/promo/2";

    /** Commands one bound phone sends another: 0 alarm, 1 locate, 2 lock, 3 wipe, 8 unlock. */
    public static final String[] remoteCommands = {"ALARM", "LOCATE", "LOCK", "WIPE", "UNBIND",
            "STATUS", "LOCK_CAMERA", "DISABLE", "UNLOCK"};

    public static final String[] excludedDevices = {};

    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] phoneStatePermissions = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] coarseLocationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};
    public static final String[] contactSmsCallLogPermissions = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG};
    public static final String[] contactAndPhonePermissions = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE};

    /** Payment apps, three per row; iconResIds and minAndroidVersions (store rating) share the index. */
    public static final String[] paymentAppPackages = {"com.paypal.android.p2pmobile",
            "com.google.android.apps.walletnfcrel", "com.squareup.cash"};
    public static final int[] iconResIds = {R.drawable.task_payment, R.drawable.task_payment, R.drawable.task_payment};
    public static final double[] minAndroidVersions = {4.3, 4.5, 4.6};

    /** Marker rotation per device index on the device map. */
    public static final float[] angleSteps = {0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f};

    public static final Map<SocialProvider, String> loginUrls = new HashMap<SocialProvider, String>();

    static {
        for (SocialProvider p : SocialProvider.values()) {
            loginUrls.put(p, baseUrl + "/serv/login/" + p.getName() + "/");
        }
    }

    public static String getServerUrl() {
        return baseUrl;
    }
}
