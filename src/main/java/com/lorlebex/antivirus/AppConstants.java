package com.lorlebex.antivirus;

import com.lorlebex.antivirus.data.AccountInfo.AccountType;

import java.util.HashMap;
import java.util.Map;

/** The B2 name of AppConfig: the same settings, under the names B2 code reads. */
public class AppConstants extends AppConfig {
    public static final double[] androidVersions = minAndroidVersions;
    public static final float[] rotationAngles = angleSteps;
    public static final String[] locationAndCameraPermissions = locationPermissions;
    public static final String[] contactAndSmsPermissions = contactSmsCallLogPermissions;
    public static final String[] contactsAndPhoneStatePermissions = contactAndPhonePermissions;

    public static final Map<AccountType, String> loginUrls = new HashMap<AccountType, String>();

    static {
        for (AccountType t : AccountType.values()) {
            loginUrls.put(t, baseUrl + "/serv/login/" + t.getName() + "/");
        }
    }
}
