package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.devicebind.DeviceBindData;
import com.lorlebex.antivirus.task.devicebind.DeviceBindTask;
import com.lorlebex.antivirus.task.devicebind.DeviceBoundData;
import com.lorlebex.antivirus.task.devicebind.GetDeviceListTask;
import com.lorlebex.antivirus.task.ignoredapps.IgnoredAppsTaskParams;
import com.lorlebex.antivirus.task.ignoredapps.PostIgnoredAppsTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the scan tasks and screens: the ignore list (kept in table_ignored_apps until the
 * server has it), remote commands to bound devices, device checks and the timing log of the tasks.
 */
public class IgnoreListUtils {

    /** Who calls the cloud scan: this app, by package name and signing certificate. */
    public static final String CALLER_NAME = "com.lorlebex.antivirus";
    public static final String CALLER_SIGN = signatureOf(CALLER_NAME);

    private static boolean appInfoReady = false;
    private static final StringBuilder logBuffer = new StringBuilder();
    /** Passwords of lock/wipe commands, saved until the command to that device is sent. */
    private static final Map<String, String> pendingPasswords = new HashMap<String, String>();

    // ---- ignore list

    /**
     * Stores the apps the user ignored, under the name their row shows (getPath() of the data
     * store's apps, getAppLabel() of the data manager's, whose path is ""), and posts the stored
     * list to the server.
     */
    public static void saveIgnoredApps(List<NewAppInfo> apps) {
        for (NewAppInfo app : apps) {
            AntivirusApp.getDataStore().insertIgnoredApp("".equals(app.getPath()) ? app.getAppLabel() : app.getPath(),
                    app.getPackageName(), app.getMd5());
        }
        postIgnoredApps();
    }

    public static void addIgnoredApps(List<NewAppInfo> apps) {
        saveIgnoredApps(apps);
    }

    /** After the definitions change: every app still trusted goes on the ignore list again. */
    public static void syncIgnoreList(List<NewAppInfo> apps) {
        List<NewAppInfo> trusted = new ArrayList<NewAppInfo>();
        if (apps != null) {
            for (NewAppInfo app : apps) {
                if (app.isTrusted())
                    trusted.add(app);
            }
        }
        saveIgnoredApps(trusted);
    }

    /** Set once the app info (md5s) is generated: the ignore list can be posted from then on. */
    public static void setAppInfoReady(boolean ready) {
        appInfoReady = ready;
    }

    /** After a login: posts the ignore list that is still waiting, once the app info is ready. */
    public static void refresh() {
        if (appInfoReady)
            postIgnoredApps();
    }

    private static void postIgnoredApps() {
        IgnoredAppsTaskParams params = new IgnoredAppsTaskParams("PostIgnoredAppsEvent");
        TaskExecutor.getInstance().submit(new PostIgnoredAppsTask(params));
    }

    // ---- bound devices

    /** Asks the server for the account's devices; the result comes as a DeviceBoundData event. */
    public static void requestDeviceList() {
        TaskExecutor.getInstance().submit(new GetDeviceListTask(new DeviceBoundData("GetDeviceListEvent")));
    }

    /** Saves the password of a command to a device; the next sendCommand of it to that device takes it. */
    public static void saveRemoteCommand(String deviceId, String userId, String deviceName, String password,
                                         String command) {
        Log.d("AV", "command " + command + " saved for " + deviceName);
        synchronized (pendingPasswords) {
            pendingPasswords.put(deviceId + "|" + command, password);
        }
    }

    /**
     * Sends a command to another device of the account (through the server, /serv/gcm/command/);
     * the result comes as a DeviceBindData event.
     */
    public static void sendCommand(String accountId, String registrationId, String deviceId, String password,
                                   String command) {
        synchronized (pendingPasswords) {
            String saved = pendingPasswords.remove(deviceId + "|" + command);
            if ((password == null || password.isEmpty()) && saved != null)
                password = saved;
        }
        DeviceBindData data = new DeviceBindData("DeviceBindEvent");
        // DeviceBindTask sends (deviceId, serial, token, account, password) as
        // (dest_devid, regid, bcpid, action, password).
        data.setDeviceId(deviceId);
        data.setSerial(registrationId);
        data.setToken(accountId);
        data.setAccount(command);
        data.setPassword(password);
        data.setCommand(command);
        TaskExecutor.getInstance().submit(new DeviceBindTask(data));
    }

    // ---- device checks

    public static boolean isUnknownSourceAllowed(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }

    /** USB debugging is on. */
    public static boolean isDebugModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /** A test-keys build or an su binary on one of the usual paths. */
    public static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return true;
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
                "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }

    // ---- timing log of the tasks (time since AntivirusApp.setTimestamp)

    public static void log(String message) {
        String line = message + " : " + (System.currentTimeMillis() - AntivirusApp.getTimestamp()) + " ms";
        Log.d("AV", line);
        synchronized (logBuffer) {
            logBuffer.append(line).append('\n');
        }
    }

    public static void logEvent(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    /** Prints the lines logged since the last flush (in verbose mode) and starts again. */
    public static void flushLog() {
        synchronized (logBuffer) {
            if (AntivirusUtils.isVerbose)
                Log.i("AV", logBuffer.toString());
            logBuffer.setLength(0);
        }
    }

    private static String signatureOf(String packageName) {
        try {
            Context context = AntivirusApp.getAppContext();
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");
                StringBuilder hex = new StringBuilder();
                for (byte b : md.digest(signatures[0].toByteArray()))
                    hex.append(String.format("%02x", b));
                return hex.toString();
            }
        } catch (Exception e) {
            Log.d("AV", "no signature of " + packageName);
        }
        return "";
    }
}
