package com.lorlebex.antivirus.utils;

import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The B1 name of IgnoreListUtils (the fuller): the same helpers, which this class inherits; the
 * members below are the B1 spellings of them.
 */
public class TaskHelper extends IgnoreListUtils {

    /** Stores the apps the user ignored and posts the ignore list to the server. */
    public static void postIgnoredAppsEvent(List<NewAppInfo> apps) {
        saveIgnoredApps(new ArrayList<NewAppInfo>(apps));
    }

    public static void postGetDeviceListEvent() {
        requestDeviceList();
    }

    public static void sendRemoteCommand(String accountId, String registrationId, String deviceId, String password,
                                         String command) {
        sendCommand(accountId, registrationId, deviceId, password, command);
    }

    public static void logSectionHeader(String message) {
        log(message);
    }
}
