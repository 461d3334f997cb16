/*
 * Static helpers that the antivirus app calls from its screens, services and scan tasks. They
 * cover backend registration and remote commands, risk entries in the local database,
 * notifications and dialogs, storage walks and deletion, APK and data backup, permissions and
 * device settings. Most persistent state goes through AppDataHelper preferences and
 * AntivirusApp.getDataManager(), so methods cooperate by key: saveScreenInches stores device_inch
 * for registerDeviceWithServer, and resetDeviceBinding clears the binding keys written there.
 * scanFile asks the native engine, setScores, filterWhiteList and queryCloudScores adjust each
 * NewAppInfo's priority and name, and updateRiskNotifications turns the data manager's counts into
 * threat entries and a broadcast. The HTTP, geocoding and cloud-scan calls block the calling
 * thread, so they must run off the main thread.
 */
package com.lorlebex.antivirus.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.avl.engine.AVLAppInfo;
import com.avl.engine.AVLEngine;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TrackerType;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.Storable;
import com.lorlebex.antivirus.backup.StorableCallLog;
import com.lorlebex.antivirus.backup.StorableContact;
import com.lorlebex.antivirus.backup.StorableSMS;
import com.lorlebex.antivirus.b.EventBusHelper;
import com.lorlebex.antivirus.data.ApkItem;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.DeviceInfo;
import com.lorlebex.antivirus.data.LabelValue;
import com.lorlebex.antivirus.data.RiskLevel;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.device.FlashlightController;
import com.lorlebex.antivirus.device.receiver.AdminReceiver;
import com.lorlebex.antivirus.service.ApkUploadService;
import com.lorlebex.antivirus.service.AppLockMonitor;
import com.lorlebex.antivirus.task.device.RiskReport;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.actions.NotificationMenu;
import com.lorlebex.antivirus.utils.systemio.TLRunningAppProcessInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.ndk.LorlebexAPI;
import com.lorlebex.sdk.data.AppCertificate;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods. The one static field these methods read and write is menuNotification,
 * which updateNotificationBar creates lazily.
 */
public class AntivirusUtils {

    private static int lastDialogId = 0;

    public static boolean isVerbose = false;

    public static FlashlightController deviceHelper;
    public static NotificationMenu notificationBarHelper;
    /** The ongoing quick-action notification, created once per process (home screen or service). */
    public static com.lorlebex.antivirus.ui.adapter.MenuNotification menuNotification;

    /**
     * Base URL for the /serv endpoints, taken from AppConfig.baseUrl. fetchDeepCleanFolders builds
     * its URL from AppConfig.getServerUrl() instead.
     */
    public static String getServerUrl() {
        return AppConfig.baseUrl;
    }

    /**
     * Serializes the list with Gson as a JSON array, using the type from ListTypeToken. A null
     * list or any serialization failure yields "[]" rather than null, so callers always get
     * parseable text.
     */
    public static String toJsonString(List<?> objs) {
        String result = "[]";
        try {
            if (objs != null) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                result = gson.toJsonTree(objs, new ListTypeToken().getType()).getAsJsonArray().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void trackEvent(String category, Map<String, String> customDimension) {
    }

    /**
     * Turns JSON text such as ["a","b"] into a String array. Null, empty or malformed input
     * returns null, never a partial array, because the catch resets the result after a failure
     * partway through.
     */
    public static String[] parseStringArray(String strArr) {
        String[] array = null;
        if (strArr != null && strArr.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(strArr);
                array = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    array[i] = jsonArray.getString(i);
                }
            } catch (JSONException e) {
                array = null;
            }

        }
        return array;
    }

    /**
     * Same parsing as parseStringArray: a JSON array of strings in, null for null, empty or
     * malformed text.
     */
    public static String[] parseJsonStringArray(String jsonStrArr) {
        String[] array = null;
        if (jsonStrArr != null && jsonStrArr.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStrArr);
                array = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    array[i] = jsonArray.getString(i);
                }
            } catch (JSONException e) {
                array = null;
            }

        }
        return array;
    }

    /**
     * Reads the integer purchaseState from a JSON object. A result of -1 means the text was null,
     * empty or malformed, or had no such key.
     */
    public static int getPurchaseState(String jsonStr) {
        int state = -1;
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                state = json.getInt("purchaseState");
            } catch (JSONException e) {}
        }
        return state;
    }

    /**
     * Returns a per-install id. The first call stores the current time in milliseconds under
     * device_id, and later calls return that stored value, so it stays fixed until the preference
     * is cleared.
     */
    public static String getDeviceId2() {
        AntivirusApp.getAppContext();
        String deviceId = AppDataHelper.getStringPref("device_id", null);
        if (deviceId == null) {
            deviceId = String.valueOf(System.currentTimeMillis());
            AppDataHelper.putStringPref("device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * The record comes straight from the data manager's getLatestBackupRecord for the category,
     * read on the caller's thread.
     */
    public static BackupRecord getLastBackupRecord(BackupRestoreConstant.ActionCategory actionCategory) {
        Log.d("AV", "loading last backup history infos from DB");
        return AntivirusApp.getDataManager().getLatestBackupRecord(actionCategory);
    }

    /**
     * Writes the items to the path in filename as a pretty-printed JSON array. Failures are only
     * logged, so the caller gets no signal that the export failed.
     */
    public static void exportBackup(Context context, String filename, List<Storable> toBackupItemList) {
        writeBackupFile(context, filename, toBackupItemList);
    }

    /**
     * Each item is serialized by its exact runtime class, so only StorableContact, StorableCallLog
     * and StorableSMS objects are written. Any other Storable, including a subclass of these
     * three, is skipped without notice. An empty list produces [].
     */
    private static void writeBackupFile(Context context, String filename, List<Storable> toBackupItemList) {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.setPrettyPrinting();
        com.google.gson.Gson gson = builder.create();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            // OutputStreamWriter uses the platform default charset here. Closing jsonWriter also
            // closes fos, and the second close in finally is harmless.
            com.google.gson.stream.JsonWriter jsonWriter = new com.google.gson.stream.JsonWriter(new OutputStreamWriter(fos));
            jsonWriter.beginArray();
            for (Storable o : toBackupItemList) {
                if (o.getClass().equals(StorableContact.class)) {
                    gson.toJson(o, StorableContact.class, jsonWriter);
                } else if (o.getClass().equals(StorableCallLog.class)) {
                    gson.toJson(o, StorableCallLog.class, jsonWriter);
                } else if (o.getClass().equals(StorableSMS.class)) {
                    gson.toJson(o, StorableSMS.class, jsonWriter);
                }
            }
            jsonWriter.endArray();
            jsonWriter.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads the whole file through a 4096-char buffer using FileReader's default charset. A
     * missing file gives "", and a read error returns what was read before it.
     */
    public static String readFileToString(String filepath) {
        File fileToRead = new File(filepath);
        int charsRead;
        StringBuilder sb = new StringBuilder();
        char[] inputBuffer = new char[4096];
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileToRead));
            while ((charsRead = reader.read(inputBuffer)) != -1) {
                sb.append(inputBuffer, 0, charsRead);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Download a url into a file.
     * @return the number of bytes written, or -1 if the url is null
     */
    public static long downloadFile(String url, String filename) {
        // total counts the bytes actually copied. On an IOException the method still returns it,
        // so a failed download reports 0 or a partial size rather than -1.
        int total = 0;

            URLConnection conexion = null;
            FileOutputStream output = null;
            InputStream input = null;
            try {
                Log.d("AV", "download " + url + " to " + filename);
                if(url == null) {
                    Log.w("AV", "urk is null");
                    return -1;
                }
                URL urlObj = new URL(url);
                conexion = urlObj.openConnection();
                // The account token is sent as the sessionid cookie. When no token is stored,
                // string concatenation makes the cookie value the text null.
                conexion.setRequestProperty("Cookie",
                        "sessionid=" + AppDataHelper.getAccountToken());
                conexion.connect();

                output = new FileOutputStream(filename);
                input = conexion.getInputStream();

                conexion.getContentLength();
                byte data[] = new byte[1024];
                int count;
                // Copies in 1024-byte chunks until read reports end of stream (-1). The > 0 test
                // also stops the loop on a zero-length read.
                while ((count = input.read(data)) > 0) {
                    output.write(data, 0, count);
                    total += count;
                }
                output.close();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                }
            }

        return total;
    }

    /**
     * Picks the coarsest unit that fits the age of time. Over a week gives a month/day string,
     * over a day the days_ago string with whole days, then hours, then minutes. Example: a time 26
     * hours old yields days_ago formatted with 1, because 26 h / 24 h is 1 by integer division.
     * Ages of one minute or less, and times in the future, give less_than_a_minute_ago.
     */
    public static String formatElapsedTime(long time) {
        Context context = AntivirusApp.getAppContext();
        long diff = System.currentTimeMillis() - time;
        if (diff > DateUtils.WEEK_IN_MILLIS) {
            return new SimpleDateFormat("MM/dd").format(new Date(time));
        } else if (diff > DateUtils.DAY_IN_MILLIS) {
            return String.format(context.getResources().getString(R.string.days_ago), diff / DateUtils.DAY_IN_MILLIS);
        } else if (diff > DateUtils.HOUR_IN_MILLIS) {
            return String.format(context.getResources().getString(R.string.hours_ago), diff / DateUtils.HOUR_IN_MILLIS);
        } else if (diff > DateUtils.MINUTE_IN_MILLIS) {
            return String.format(context.getResources().getString(R.string.mins_ago), diff / DateUtils.MINUTE_IN_MILLIS);
        } else {
            return context.getResources().getString(R.string.less_than_a_minute_ago);
        }
    }

    public static void showConfettiEffect(Activity activity, View v) {
        com.plattysoft.leonids.c_2 mConfettiManager = new com.plattysoft.leonids.c_2(activity, 200, R.drawable.confetti, 400L);
        mConfettiManager.a(new com.plattysoft.leonids.b.b_2(3f, 1f, 0L, 400L)).a(0.25f, 0.5f).a(v, 200);
    }

    /**
     * Groups running processes of foreground, perceptible, service or background importance by
     * their first package name. Processes without packages and the app's own package are left out.
     * Each group collects one ProcessInfo per process, but setLastUpdate receives only the PSS of
     * the first process seen for that package, so later processes of the same package add no
     * memory to it.
     */
    public static Map<String, BackupGroup> getRunningAppsMemory(Context context) {
        Map<String, BackupGroup> apps = new HashMap<String, BackupGroup>();
        //check running Application and get memory usage
            int importantCount = 0;
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            try {
                for (ActivityManager.RunningAppProcessInfo proc : procList) {
                    if (proc.pkgList.length == 0) {
                        // some processes does not have package name, do not consider them for now
                        Log.d("AV", "process " + proc + " unknown.");
                    } else {
                        if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE
                                || proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                                || proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                            importantCount++;
                        }
                    }
                }
                for (ActivityManager.RunningAppProcessInfo proc : procList) {
                    if (proc.pkgList.length == 0) {
                        // some processes does not have package name, do not consider them for now
                        Log.d("AV", "process " + proc + " unknown.");
                    } else {
                        if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE
                                || proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                                || proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                            String processName = proc.pkgList[0];
                            // getProcessMemoryInfo is asked for a single pid, so index 0 holds
                            // that process's figures. getTotalPss is in kilobytes.
                            android.os.Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{proc.pid});
                            long processMemory = memoryInfo[0].getTotalPss();
                            ProcessInfo processInfo = new ProcessInfo(proc.processName, proc.pid, proc.uid);
                            if (!processName.equalsIgnoreCase(context.getPackageName())) {
                                //decide the map contains the key or not
                                if (!apps.keySet().contains(processName)) {
                                    BackupGroup group = new BackupGroup(processName);
                                    group.addItem(processInfo);
                                    group.setLastUpdate(processMemory);
                                    apps.put(processName, group);
                                } else {
                                    BackupGroup group = apps.get(processName);
                                    group.addItem(processInfo);
                                }
                                Log.d("###", "Task: " + processName + " " + processMemory);
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
                Log.d("AV", "NullPointerException");
                e.printStackTrace();
            }
        return apps;
    }

    /**
     * The Settings.Secure Android id. The registration, command and cloud-scan calls in this class
     * send this value as the device id.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isGooglePlayServicesAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(AntivirusApp.getAppContext()) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns at once when no account token is stored. Otherwise it starts the enroll thread,
     * posts device, owner and network identifiers as a form to /serv/gcm/register/, stores a
     * DeviceInfo locally and updates the binding flag from the response. It blocks on the HTTP
     * call, and any failure is only logged.
     */
    public static void registerDeviceWithServer(Context context) {
        String sessionId = AppDataHelper.getAccountToken();
        if (sessionId == null) {
            Log.d("AV", "User does not login");
            return;
        }

        String appId = "com.lorlebex.antivirus";
        String deviceId = getAndroidId(context);
        String deviceModel = getModel();
        String manufacturer = getManufacturer();
        // device_inch comes from saveScreenInches. Taking the first three characters of the float
        // text keeps one decimal for one-digit sizes: 5.2345 gives "5.2", a 10.1-inch tablet gives
        // "10.", and the unset default 0.0 gives "0.0".
        float f = AppDataHelper.getFloatPref("device_inch", 0.0F);
        String deviceInch = String.valueOf(f).substring(0, 3);
        String nickName = getOwnerName(context);
        // The enroll thread starts before the registration request and runs independently of it,
        // with the same account token.
        startDeviceUpload(context, AppDataHelper.getAccountToken());
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // An empty string means that push channel has no registration id yet. If both are
            // empty, the binding flag is left untouched further down.
            String regId = AppDataHelper.getStringPref("gcm_device_register_id", "");
            String bcpId = AppDataHelper.getStringPref("bcp_device_register_id", "");
            String carrierId = getCarrierName();
            String phoneNumber = getPhoneNumber();
            String macAddress = getMacAddress(context);
            String imei = getImei(context);

            Log.d("AV", "token/appid/devid/devmd/regid/bcpid/deviceModel/deviceInch="
                    + "***" + "/" + appId + "/" + deviceId + "/"
                    + regId+ "/" + bcpId+
                    "/" + deviceModel + "" + deviceModel + "/" + deviceInch);
            String serverUrl = AntivirusUtils.getServerUrl();
            HttpPost httppost = new HttpPost(serverUrl + "/serv/gcm/register/");
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", sessionId));
            nameValuePairs.add(new BasicNameValuePair("appid", appId));
            nameValuePairs.add(new BasicNameValuePair("devid", deviceId));
            nameValuePairs.add(new BasicNameValuePair("devtype", deviceModel));
            nameValuePairs.add(new BasicNameValuePair("manufacturer", manufacturer));
            nameValuePairs.add(new BasicNameValuePair("diagonal", deviceInch));
            nameValuePairs.add(new BasicNameValuePair("nickname", nickName));
            nameValuePairs.add(new BasicNameValuePair("regid", regId));
            nameValuePairs.add(new BasicNameValuePair("bcpid", bcpId));
            nameValuePairs.add(new BasicNameValuePair("carrier", carrierId));
            nameValuePairs.add(new BasicNameValuePair("number", phoneNumber));
            nameValuePairs.add(new BasicNameValuePair("mac", macAddress));
            nameValuePairs.add(new BasicNameValuePair("imei", imei));
            httppost.setHeader("User-Agent", System.getProperty("http.agent"));
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // the token (first pair) is left out of the log
            Log.d("AV", "valuPairs = " + nameValuePairs.subList(1, nameValuePairs.size()).toString());
            httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
            HttpResponse response = httpClient.execute(httppost);
            // save to DB
            DeviceInfo device = new DeviceInfo(deviceId, manufacturer, deviceModel, nickName, "", "", bcpId, regId, 0.0, 0.0);
            AntivirusApp.getDataManager().insertDevice(device);

            if (response != null){
                String jsonString = EntityUtils.toString(response.getEntity());
                Log.d("AV", "registerDeviceServer response = " + jsonString);
                JSONObject jsonObj = new JSONObject(jsonString);
                // Only when at least one of the two registration ids is present does the server's
                // success value become the device_binding preference. updateBindingRisk then
                // removes the NotBinding risk if that value is true.
                if (!(regId.isEmpty() && bcpId.isEmpty())) {
                    // set binding status
                    AppDataHelper.putBooleanPref("device_binding", jsonObj.getBoolean("success"));
                    updateBindingRisk();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOwnerName(Context context) {
        String ownerName = "";
        Uri uri = ContactsContract.Profile.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int position = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                String name = cursor.getString(position);
                ownerName = name;
            }
            cursor.close();
        }
        Log.d("AV", "====> " + "OwnerName = " + ownerName);
        return ownerName;
    }

    /**
     * context must be an Activity, or the casts below fail. The diagonal is sqrt((width/xdpi)^2 +
     * (height/ydpi)^2) inches. For 1080x1920 pixels at 480 dpi on both axes that is sqrt(2.25^2 +
     * 4^2), about 4.59, stored as device_inch for registerDeviceWithServer.
     */
    public static void saveScreenInches(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
        DisplayMetrics dm = new DisplayMetrics();
        DisplayMetrics dm2 = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm2);
        int width = dm.widthPixels;
        int height= dm.heightPixels;
        double screenInches = Math.sqrt(Math.pow(width / dm.xdpi, 2) + Math.pow(height / dm.ydpi, 2));
        Log.d("AV", "screenInches = " + screenInches);
        AppDataHelper.putFloatPref("device_inch", (float) screenInches);
    }

    /**
     * Hands the Android id and the token to a new EnrollThread and returns without waiting for it.
     */
    public static void startDeviceUpload(Context context, String token) {
        String deviceId = getAndroidId(context);
        new EnrollThread(deviceId, token).start();
    }

    /**
     * remove the not-binding risk once the device is bound
     */
    public static void updateBindingRisk() {
        // Only a true device_binding removes risks. A false or unset value leaves any NotBinding
        // entry in place.
        if (AppDataHelper.getBooleanPref("device_binding", false)) {
            ThreatEntry threatEntry = new ThreatEntry();
            threatEntry.setRisk(RiskType.NotBinding);
            // remove the unbound risk
            AntivirusApp.getDataManager().deleteRiskByType(threatEntry.getRisk());
        }
    }

    /**
     * The answer comes straight from the data manager's hasPushMessageExecuted(time). Nothing else
     * is checked.
     */
    public static boolean hasRiskRecord(long time) {
        return AntivirusApp.getDataManager().hasPushMessageExecuted(time);
    }

    /**
     * Returns whatever the data manager's insertPushMessageExecuted(from, to) returns, so calling
     * it runs that method.
     */
    public static long countRisksBetween(long from, long to) {
        return AntivirusApp.getDataManager().insertPushMessageExecuted(from, to);
    }

    /**
     * Returns the result of the data manager's deleteExpiredPushMessages, so calling it also runs
     * that method.
     */
    public static long getRiskCount() {
        return AntivirusApp.getDataManager().deleteExpiredPushMessages();
    }

    /**
     * Builds "manufacturer,model" from Build and looks for an exact, case-sensitive match in
     * AppConfig.excludedDevices. For example, manufacturer Acme and model X1 must appear as the
     * entry "Acme,X1".
     */
    public static boolean isDeviceInList() {
        boolean flag = false;
        String deviceName = getManufacturer() + "," + getModel();
        for (int i = 0; i < AppConfig.excludedDevices.length; i++) {
            if (AppConfig.excludedDevices[i].equals(deviceName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Empties both push registration ids and clears both binding flags. With both ids empty, a
     * later registerDeviceWithServer leaves device_binding as it is, which here means false.
     */
    public static void resetDeviceBinding() {
        AppDataHelper.putStringPref("bcp_device_register_id", "");
        AppDataHelper.putStringPref("gcm_device_register_id", "");
        // set binding status
        AppDataHelper.putBooleanPref("device_binding", false);
        AppDataHelper.putBooleanPref("DEVICE_BINDING_FINISHED", false);
    }

    /**
     * The push ids are read from preferences now, on the caller's thread, and handed with the
     * location values to a new SendBackThread. The method returns before anything is sent.
     */
    public static void sendLocationReport(Context context, String token,
                                          double latitude, double longitude, double altitude, double locationDelta
            , float accuracy, double batteryLevel, String locationName, String locationAddress, String locationWifi) {
        String regId = AppDataHelper.getStringPref("gcm_device_register_id", "");
        String bcpId = AppDataHelper.getStringPref("bcp_device_register_id", "");
        Log.d("AV", "token/mid/lat/lng/accuracy/batteryLevel=" +  "***" + "/" + latitude + "/" + longitude+ "/" + accuracy + "/" + batteryLevel);
        new SendBackThread(regId, bcpId, token, latitude, longitude, altitude, locationDelta, accuracy, batteryLevel, locationName, locationAddress, locationWifi).start();
    }

    /**
     * True when AdminReceiver is an active device administrator for this app.
     */
    public static boolean isAdminActive(Context context) {
        DevicePolicyManager mDPM = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName mAdminName = new ComponentName(context.getApplicationContext(),AdminReceiver.class);
        return mDPM.isAdminActive(mAdminName);
    }

    /**
     * delete files on external storage
     */
    public static void scanExternalStorage() {
        // Every root that listExternalStorageRoots returns goes through deleteRecursively, which
        // removes its contents and then the root directory itself once it is empty.
        Log.d("AV", Environment.getExternalStorageDirectory().toString());
        List<String> roots = listExternalStorageRoots();
        for(String root : roots) {
            Log.d("AV", "External Storage: " + ""+root );
            deleteRecursively(root);
        }
    }

    /**
     * Finds candidate storage roots near the primary external directory. Normally it lists the
     * readable, non-empty directories under that directory's grandparent, so /storage/emulated/0
     * leads to listing /storage. When the grandparent is null, as for /sdcard whose parent is /,
     * it lists the children of the parent instead. Nothing is returned unless external storage is
     * mounted, read-write or read-only.
     */
    public static List<String> listExternalStorageRoots() {

        List<String> roots = new ArrayList<String>();

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File external = Environment.getExternalStorageDirectory();
            String parent = external.getParent();
            if (parent == null) {
                Log.d("AV", "External Storage: " + external + "\n");
                roots.add(external.toString());
            } else {
                File parentFile = new File(parent);
                File[] mounts = parentFile.listFiles();

                String grandparent = parentFile.getParent();

                if(grandparent == null){
                    for (File mountPoint : mounts != null ? mounts : new File[0]) {
                        if ((mountPoint.isDirectory()) && mountPoint.canRead() && mountPoint.listFiles() != null && (mountPoint.listFiles().length > 0)) {
                            Log.d("AV", "External Storage: " + mountPoint.getAbsolutePath() + "\n");
                            roots.add(mountPoint.getAbsolutePath());
                        }
                    }
                } else {
                    File grandparentFile = new File(grandparent);
                    File[] grandparentMounts = grandparentFile.listFiles();
                    for (File mountPoint : grandparentMounts != null ? grandparentMounts : new File[0]) {
                        if ((mountPoint.isDirectory()) && mountPoint.canRead() && mountPoint.listFiles() != null && (mountPoint.listFiles().length > 0)) {
                            Log.d("AV", "External Storage: " + mountPoint.getAbsolutePath() + "\n");
                            roots.add(mountPoint.getAbsolutePath());
                        }
                    }
                }
            }
        }

        // Listing / can pick up system directories such as /proc or /system, so these exact paths
        // are dropped from the result.
        String[] blackListSolarPaths = {"/acct","/vendor", "/etc", "/system", "/sys", "/proc", "/dev"};

        for(String path : blackListSolarPaths) {
            if(roots.contains(path))
                roots.remove(path);
        }


        return roots;
    }

    /**
     * Works depth-first. Files are deleted as they are met, subdirectories recurse, and the
     * directory is deleted after its last child is handled, which succeeds only if everything
     * inside was removed. An empty directory is deleted at once, a directory whose listFiles is
     * null is left untouched, and a plain file path is deleted directly.
     */
    private static void deleteRecursively(String sdCard) {
        int count = 0;
        File files = new File(sdCard);
        if (files.isDirectory()) {
            File list[] = files.listFiles();
            if (list != null) {
                if (list.length > 0) {
                    for (File f : list) {
                        if (f.isDirectory()) {
                            deleteRecursively(f.toString());
                        } else {
                            if (f.delete()) {
                                Log.d("AV", f.toString() + " file");
                            }
                        }
                        count++;
                        if (count == list.length) {
                            files.delete();
                            Log.d("AV", files.toString() + " folder");
                        }
                    }
                } else {
                    files.delete();
                    Log.d("AV", files.toString() + " folder");
                }
            }
        }else {
            if(files.delete()) {
                Log.d("AV", files.toString() + " file");
            }
        }

    }

    public static boolean sendRemoteCommand(String dest_devid, String reg_id, String bcpId,
                                            String action, String password) {
        boolean success = false;
        String sessionId = AppDataHelper.getAccountToken();
        if (sessionId == null) {
            Log.d("AV", "User does not login");
            return success;
        }
        String appId = "com.lorlebex.antivirus";
        String origDevId = getAndroidId(AntivirusApp.getAppContext());

        HttpClient httpClient = new DefaultHttpClient();
        try {
            String serverUrl = AntivirusUtils.getServerUrl();
            HttpPost httppost = new HttpPost(serverUrl + "/serv/gcm/command/");
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", sessionId));
            nameValuePairs.add(new BasicNameValuePair("appid", appId));
            nameValuePairs.add(new BasicNameValuePair("dest_devid", dest_devid));
            nameValuePairs.add(new BasicNameValuePair("orig_devid", origDevId));
            nameValuePairs.add(new BasicNameValuePair("regid", reg_id));
            nameValuePairs.add(new BasicNameValuePair("bcpid", bcpId));
            nameValuePairs.add(new BasicNameValuePair("action", action));
            nameValuePairs.add(new BasicNameValuePair("callback", "gcm://" + AppDataHelper.getStringPref("gcm_device_register_id", "")
                    + "|" + "bcp://" + AppDataHelper.getStringPref("bcp_device_register_id", "")));

            JSONObject data = new JSONObject();
            data.put("password", password);
            nameValuePairs.add(new BasicNameValuePair("data", data.toString()));
            // the token (first pair) and the password data (last pair) are left out of the log
            Log.d("AV", nameValuePairs.subList(1, nameValuePairs.size() - 1).toString());
            httppost.setHeader("User-Agent", System.getProperty("http.agent"));
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            // Url Encoding the POST parameters
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
            // Making HTTP Request
            HttpResponse response = httpClient.execute(httppost);
            if (response != null){
                String jsonString = EntityUtils.toString(response.getEntity());
                Log.d("###", "response = " + jsonString);
                JSONObject jsonObj = new JSONObject(jsonString);
                success = jsonObj.getBoolean("success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Blends each channel linearly: ratio 0 gives color1 and 1 gives color2. Red (255,0,0) and
     * blue (0,0,255) at 0.25 give r = 0.75*255 = 191 and b = 0.25*255 = 63 after truncation. Alpha
     * is not blended, since Color.rgb returns an opaque color.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = Color.red(color2) * ratio + Color.red(color1) * inverseRatio;
        final float g = Color.green(color2) * ratio + Color.green(color1) * inverseRatio;
        final float b = Color.blue(color2) * ratio + Color.blue(color1) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Stores the reported location for the replying device, then posts a RiskReport marked as a
     * reply on the event bus. The action is set both as action and as command.
     */
    public static void postCommandReply(String orig_devid, String action, boolean success,
                                        double latitude, double longitude, double altitude, double locationDelta,
                                        String wifiResult) {
        // A 0,0 position is treated as no fix, so the stored location changes only when either
        // coordinate is non-zero.
        if(latitude != 0 || longitude != 0) {
            AntivirusApp.getDataManager().updateDeviceLocation(orig_devid, latitude, longitude);
        }
        RiskReport riskReport = new RiskReport("CommandReplyEvent");
        riskReport.setSuccess(success);
        riskReport.setOrigDevId(orig_devid);
        riskReport.setAction(action);
        riskReport.setLatitude(latitude);
        riskReport.setLongitude(longitude);
        riskReport.setAltitude(altitude);
        riskReport.setLocationDelta(locationDelta);
        riskReport.setWifiResult(wifiResult);
        riskReport.setCommand(action);
        riskReport.setReply(true);
        EventBusHelper.getInstance().post(riskReport);
    }

    /**
     * Always posts under notification id 1, so each call replaces the previous id-1 notification,
     * including one from showRiskNotification. Auto-cancel removes it when tapped.
     */
    public static void showNotification(Context context, int icon, String contentTitle,
                                        String contentText, PendingIntent pendingIntent) {

        //Create a new notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setTicker(contentTitle)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentText(contentText);
        if(pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //Build the notification and issues it with notification manager.
        notificationManager.notify(1, builder.build());
    }

    /**
     * Opens the browser's history page. Below Lollipop it uses the package's launch intent, which
     * is null when the package isn't installed. From Lollipop it names the browser's main activity
     * explicitly and adds no FLAG_ACTIVITY_NEW_TASK, so there context must be an Activity, and a
     * missing package makes startActivity throw ActivityNotFoundException.
     */
    public static void openChromeHistory(Context context) {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.android.chrome");
            intent.setData(Uri.parse("chrome://history/"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome"+"/com.google.android.apps.chrome.Main"));
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setData(Uri.parse("chrome://history/"));
            context.startActivity(launchIntent);
        }
    }

    /**
     * Version name from the package manager, or "0.0.0" if the lookup fails.
     */
    public static String getAppVersionName() {
        Context context = AntivirusApp.getAppContext();
        String versionName = "0.0.0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Percentage of RAM in use, from MemTotal in /proc/meminfo and ActivityManager's available
     * memory. "MemTotal: 2048000 kB" gives 2,097,152,000 bytes; with 1,048,576,000 available, used
     * is the same amount and the result is 50. Returns 0 when the file can't be read.
     */
    public static int getMemoryUsagePercent() {
        String display = readMemInfoLine();
        int usage = 0;
        if (display != null) {
            // Splitting on runs of whitespace turns "MemTotal:  2048000 kB" into [MemTotal:,
            // 2048000, kB], so tokens[1] is the total in kilobytes. The * 1024 converts it to
            // bytes to match availMem.
            String[] tokens = display.split("\\s+");
            long total = Long.parseLong(tokens[1]);
            long used = total * 1024 - getAvailableMemory();
            usage = ((int) (((double) used / (total * 1024)) * 100));
        }
        return usage;
    }

    /**
     * @return the first line of /proc/meminfo, or null if it can't be read
     */
    public static String readMemInfoLine() {
        String load = null;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            try {
                load = reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return load;
    }

    /**
     * Joins every address line of the first Geocoder match with ", " and drops the trailing
     * separator, so lines A and B give "A, B". Returns "" when there is no match or the lookup
     * throws IOException. The lookup can block on the network.
     */
    public static String reverseGeocode(Context context, double lat, double lng) {
        String address = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                Address a = addresses.get(0);
                for (int line = 0; line <= a.getMaxAddressLineIndex(); line++) {
                    address += a.getAddressLine(line) + ", ";
                }
                if(address.length() > 2) {
                    address = address.substring(0, address.length() - 2);
                }
                Log.d("AV", address);
            } else {
                address = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * availMem in bytes, from ActivityManager.MemoryInfo.
     */
    public static long getAvailableMemory() {
        Context context = AntivirusApp.getAppContext();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Configured SSIDs are stored with surrounding double quotes, so these are stripped before
     * comparing with the plain name. Each matching configuration is disabled and the configuration
     * saved.
     */
    public static void disconnectWifiNetwork(String ssid) {
        WifiManager wifiManager = (WifiManager) AntivirusApp.getAppContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null)
            return;
        for (WifiConfiguration configuration : configurations) {
            if (configuration.SSID.replaceAll("\"", "").equals(ssid)) {
                Log.d("###", "disconnect = " + configuration.networkId);
                wifiManager.disableNetwork(configuration.networkId);
                wifiManager.saveConfiguration();
            }
        }
    }

    /**
     * disable the configured network with the given SSID if it is the current one, enable it otherwise
     */
    public static void toggleWifiNetwork(String ssid) {
        // Uses the same quote-stripped SSID match as disconnectWifiNetwork. The CURRENT network is
        // disabled; a DISABLED or ENABLED one is enabled with the second argument true, which
        // disables the other networks so the system tries this one. No saveConfiguration follows
        // here.
        WifiManager wifiManager = (WifiManager) AntivirusApp.getAppContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null || configurations.size() <= 0)
            return;
        for (WifiConfiguration configuration : configurations) {
            if (configuration.SSID.replaceAll("\"", "").equals(ssid)) {
                Log.d("###", "networkId = " + configuration.networkId + ", status = " + configuration.status);
                if (configuration.status == WifiConfiguration.Status.CURRENT) {
                    wifiManager.disableNetwork(configuration.networkId);
                } else if (configuration.status == WifiConfiguration.Status.DISABLED) {
                    wifiManager.enableNetwork(configuration.networkId, true);
                } else if (configuration.status == WifiConfiguration.Status.ENABLED) {
                    wifiManager.enableNetwork(configuration.networkId, true);
                }
            }
        }
    }

    /**
     * Sets a repeating RTC alarm that starts ApkUploadService now and then every 21,600,000 ms (6
     * hours). RTC does not wake a sleeping device, so a due alarm waits until the device wakes.
     * Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
     * calling again replaces the earlier alarm rather than adding one.
     */
    public static void schedulePeriodicUpload() {
        Intent intent = new Intent(AntivirusApp.getAppContext(), ApkUploadService.class);
        PendingIntent pendingIntent = PendingIntent.getService(AntivirusApp.getAppContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) AntivirusApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
        long firstTime = System.currentTimeMillis();
        alarmManager.setRepeating(AlarmManager.RTC, firstTime, 21600000L, pendingIntent);
    }

    /**
     * NameNotFoundException is the not-installed case. Flags 0 request no extra package data.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isPlayStoreInstalled() {
        return isPackageInstalled("com.android.vending", AntivirusApp.getAppContext());
    }

    /**
     * The dialog is shown before its controls are wired, and touching outside does not close it.
     * The no-thanks button gets a DismissDialogClickListener for this dialog. The rating bar gets
     * a RatingBarCallback whose callback is a DialogDismissAction for the same dialog.
     */
    public static void showRatingDialog(final Activity activity){
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View dialogView = layoutInflater.inflate(R.layout.dialog_review, null);
        // disable touch outside dispose
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        dialogView.findViewById(R.id.btn_no_thanks).setOnClickListener(new DismissDialogClickListener(alertDialog));

        RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.rating_bar);
        RatingBarCallback callback = new RatingBarCallback(activity, ratingBar, activity);
        callback.setCallback(new DialogDismissAction(alertDialog));
    }

    public static void rateAppInMarket(Activity activity){
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = AntivirusApp.getAppContext().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(goToMarket, 0);
        if (resolveInfoList.size() > 0) {
            if(isPlayStoreInstalled()){
                activity.startActivity(goToMarket);
                Utility.saveLastRateTimestamp();
            }
            else{
                activity.startActivity(goToMarket);
            }
        }
    }
    /**
     * Same store intent as rateAppInMarket, but it never records the rating time.
     */
    public static void rateAppInMarketQuiet(Activity activity){
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = AntivirusApp.getAppContext().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(goToMarket, 0);
        if (resolveInfoList.size() > 0) {
            if(isPlayStoreInstalled()){
                activity.startActivity(goToMarket);
            }
            else{
                activity.startActivity(goToMarket);
            }
        }
    }

    /**
     * Any failure, including no activity for the intent, is swallowed, so nothing happens then.
     */
    public static void openFacebookPage(Activity activity) {
        try {
            buildFacebookIntent();
            activity.startActivity(buildFacebookIntent());
        } catch (Exception e) {
        }
    }

    /**
     * Chooses among three intents. A Facebook app with a version code at or above the threshold
     * gets the in-app web wrapper URI, an older app gets a profile URI, and a missing app gets the
     * plain web page, which opens in a browser.
     */
    private static Intent buildFacebookIntent() {
        Intent fbIntent;
        try {
            int versionCode = AntivirusApp.getAppContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            Log.d("fcc", " " + versionCode);
            if (versionCode >= 3002850) {
                Uri uri = Uri.parse("fb://facewebmodal/f?href="
                        + "https://www.facebook.com/example.vendor");
                fbIntent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                Uri uri = Uri.parse("fb://profile/" + "000000000000000");
                fbIntent = new Intent(Intent.ACTION_VIEW, uri);
            }
        } catch (PackageManager.NameNotFoundException e) {
            fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.vendor"));
        }

        return fbIntent;
    }

    /**
     * Label of an installed package, or "" when it isn't installed.
     */
    public static String getAppLabel(String packageName) {
        final PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "");
        return applicationName;
    }

    /**
     * Return whether location service is on or off
     */
    public static Boolean isLocationEnabled(Context context) {
        // From KitKat the LOCATION_MODE setting decides: anything but off counts as on, and a
        // missing setting counts as off. Earlier releases count location as on when any provider
        // is allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Splits an a=1&b=2 string into URL-decoded pairs in their original order. A field without =
     * is skipped, while a= keeps key a with an empty value, so "a=1&b&c=" gives {a=1, c=}. A
     * repeated key keeps its last value, and only the first = splits, so x=1=2 maps x to "1=2".
     */
    public static Map<String, String> parseQueryString(String query) {
        try {
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (String field : query.split("&")) {
                int offset = field.indexOf("=");
                if (offset < 0 || offset + 1 > field.length()) {
                    continue;
                }
                map.put(
                        URLDecoder.decode(field.substring(0, offset), "UTF-8"),
                        URLDecoder.decode(field.substring(offset + 1), "UTF-8"));
            }
            return map;
        } catch (UnsupportedEncodingException e) {
            // should not occur since UTF-8 is standard
            throw new RuntimeException(e);
        }
    }

    /**
     * Clears the same four preferences as resetDeviceBinding.
     */
    public static void clearDeviceRegistration() {
        AppDataHelper.putStringPref("bcp_device_register_id", "");
        AppDataHelper.putStringPref("gcm_device_register_id", "");
        // set binding status
        AppDataHelper.putBooleanPref("device_binding", false);
        AppDataHelper.putBooleanPref("DEVICE_BINDING_FINISHED", false);
    }

    /**
     * Wraps s in double quotes unless it already starts and ends with one; null or empty gives "".
     * So abc becomes "abc", and "abc" stays as it is. A lone quote character counts as both start
     * and end, so it is returned unchanged.
     */
    public static String wrapInQuotes(String s) {

        if (TextUtils.isEmpty(s)) {
            return "";
        }else{
            int end = s.length()-1;
            if (end < 0) return s;
            if (s.charAt(0) == '"' && s.charAt(end) == '"') return s;
            return '"' + s + '"';
        }
    }

    /**
     * Builds the same kind of package-keyed map as getRunningAppsMemory, but from DeviceUtils'
     * process list. Entries with pid 0 are skipped and the app's own name is excluded. The key is
     * the process name, ProcessInfo gets the pid in both its second and third arguments, and only
     * the first process of a name supplies setLastUpdate's size.
     */
    public static Map<String, BackupGroup> getRunningAppsFromHelper(Context context) {
        Map<String, BackupGroup> apps = new HashMap<String, BackupGroup>();
        List<TLRunningAppProcessInfo> processes = DeviceUtils.getRunningAppProcesses();

        for(TLRunningAppProcessInfo process : processes) {
            if (process.pid == 0) {
                // some processes does not have package name, do not consider them for now
                Log.d("AV", "process " + process + " unknown.");
            }
            else {
                String processName = process.processName;
                ProcessInfo processInfo = new ProcessInfo(process.processName, process.pid, process.pid);
                long processMemory = process.getTotalSize();
                if (!processName.equalsIgnoreCase(context.getPackageName())) {
                    //decide the map contains the key or not
                    if (!apps.keySet().contains(processName)) {
                        BackupGroup group = new BackupGroup(processName);
                        group.addItem(processInfo);
                        group.setLastUpdate(processMemory);
                        apps.put(processName, group);
                    } else {
                        BackupGroup group = apps.get(processName);
                        group.addItem(processInfo);
                    }
                }
            }
        }
        return apps;
    }

    /**
     * Lollipop (API 21-22), except release 5.0
     */
    public static boolean isAndroidLollipop(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !Build.VERSION.RELEASE.equals("5.0")){
            return true;
        }
        return false;
    }

    /**
     * Checks the usage-stats app op for this app. Below Lollipop, mode stays 0, which equals
     * AppOpsManager.MODE_ALLOWED, so the result is true there. Where the class can't be loaded,
     * NoClassDefFoundError is caught and the result is false.
     */
    public static boolean hasUsageStatsPermission(){
        boolean granted = false;
        try {
            PackageManager packageManager = AntivirusApp.getAppContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    AntivirusApp.getAppContext().getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager)AntivirusApp.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
            int mode = 0;
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            }
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException | NoClassDefFoundError e) {

        }
        return granted;
    }

    /**
     * Applies only on isAndroidLollipop releases. Without usage-stats access it inserts an OverLay
     * risk and returns true; with access it deletes that risk. On other releases nothing changes
     * and false is returned.
     */
    public static boolean checkOverlayPermission() {
        boolean addOverlay = false;
        if(AntivirusUtils.isAndroidLollipop()) {
            if (!hasUsageStatsPermission()) {
                ThreatEntry threatEntry = new ThreatEntry(RiskType.OverLay);
                AntivirusApp.getDataManager().insertRisk(threatEntry);
                addOverlay = true;
            } else {
                AntivirusApp.getDataManager().deleteRiskByType(RiskType.OverLay);
            }
        }
        return addOverlay;

    }

    /**
     * Runs getprop ro.miui.ui.version.name and treats any non-empty first line of its output as a
     * match.
     */
    public static boolean isMiuiDevice() {
        boolean isMiuiDevice = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String miuiSystem = bufferedReader.readLine();
            Log.d("AV", "System = " + miuiSystem);
            if (!miuiSystem.isEmpty()) {
                isMiuiDevice = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isMiuiDevice;
    }

    /**
     * Delegates to PackageUtils.isPackageInstalled for the package named in the call.
     */
    public static boolean isHuaweiSystemManagerInstalled() {
        boolean isSystemManagerInstalled = false;
        if(PackageUtils.isPackageInstalled("com.huawei.systemmanager")) {
            isSystemManagerInstalled = true;
        }
        return isSystemManagerInstalled;
    }

    /**
     * Records the screen name, then shows a non-cancelable themed dialog with mParameter as its
     * message. 4 and 0 are the values of View.INVISIBLE and View.VISIBLE, and only the third
     * listener slot gets a handler, LoginRequestClickListener.
     */
    public static void showLoginRequestDialog(final Activity activity, String mParameter) {
        String title = activity.getString(R.string.login_request_dialog_title);
        String message = mParameter;
        ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.ic_access, title, message, R.color.white);
        AntivirusUtils.setScreenName(activity, "Dialog_Login_Request");
        LoginRequestClickListener listener = new LoginRequestClickListener(activity, dialog);
        dialog.setButtonVisibilities(4, 4, 0);
        dialog.setListeners(null, null, listener);
        dialog.setTertiaryText(activity.getString(R.string.got_it));
        dialog.setPrimaryText(activity.getString(R.string.later));
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Same layout as the login dialog, with the wifi icon and strings. The first slot gets
     * WifiTurnOnCancelClickListener and the third gets WifiOkListener.
     */
    public static void showConnectWifiDialog(final Activity activity) {
        String message = activity.getResources().getString(R.string.connect_wifi_dialog_message);
        String title = activity.getResources().getString(R.string.wifi_dialog_message);
        ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.connect_wifi, title, message, R.color.white);
        AntivirusUtils.setScreenName(activity, "Dialog_Connect_Wifi");
        WifiTurnOnCancelClickListener cancelListener = new WifiTurnOnCancelClickListener(activity, dialog);
        WifiOkListener okListener = new WifiOkListener(activity, dialog);
        dialog.setButtonVisibilities(4, 4, 0);
        dialog.setListeners(cancelListener, null, okListener);
        dialog.setTertiaryText(activity.getResources().getString(R.string.got_it));
        dialog.setPrimaryText(activity.getResources().getString(R.string.later));
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }
    /**
     * mParameter picks the message: each of the three known keys selects a warning string, and any
     * other key leaves the message null. The second visibility argument is 0 here rather than 4. A
     * null mParameter throws inside the try and is only logged, so no dialog appears.
     */
    public static void showMiuiPermissionDialog(final Activity activity, final String mParameter) {
        try{
            String title = activity.getString(R.string.auto_start_message_title);
            String message = null;
            if(mParameter.equals("MIUI_DISPLAY_POPUP_PERMISSION")) {
                message = activity.getResources().getString(R.string.miui_display_popup_warning);
            }
            if(mParameter.equals("MIUI_AUTO_START_PERMISSION")) {
                message = activity.getResources().getString(R.string.miui_auto_start_warning);
            }
            if(mParameter.equals("HUAWEI_DISPLAY_POPUP_PERMISSION")) {
                message = activity.getResources().getString(R.string.setting_display_header);
            }
            ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.miui_notice, title, message, R.color.white);
            AntivirusUtils.setScreenName(activity, "Dialog_Access_Miui_Popup_Permission_Request");
            MiuiPopupCancelListener cancelListener = new MiuiPopupCancelListener(activity, dialog);
            MiuiPermissionOkListener okListener = new MiuiPermissionOkListener(activity, dialog, mParameter);
            dialog.setButtonVisibilities(4, 0, 0);
            dialog.setListeners(cancelListener, null, okListener);
            dialog.setTertiaryText(activity.getString(R.string.got_it));
            dialog.setPrimaryText(activity.getString(R.string.later));
            dialog.setCancelable(false);
            if (dialog != null) {
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable dialog. The first slot gets UpgradeCancelListener with the cancel text, and
     * the third gets UpgradeOkListener with the ok text.
     */
    public static void showUpgradePremiumDialog(final Activity activity) {
        String title = activity.getResources().getString(R.string.ignored_warning_popup_title);
        String message = activity.getResources().getString(R.string.ignored_warning_popup_message);
        ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.ic_tap, message, title, R.color.white);
        AntivirusUtils.setScreenName(activity, "Dialog_Upgrade_To_Premium");
        UpgradeCancelListener cancelListener = new UpgradeCancelListener(activity, dialog);
        UpgradeOkListener okListener = new UpgradeOkListener(activity, dialog);
        dialog.setButtonVisibilities(4, 0, 0);
        dialog.setListeners(cancelListener, null, okListener);
        dialog.setTertiaryText(activity.getResources().getString(R.string.ok));
        dialog.setPrimaryText(activity.getResources().getString(R.string.cancel));
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Asks /drapp/api/v1/cleanlist/ for per-app folders and returns them as (appid, cache)
     * LabelValue pairs. Any failure returns the pairs collected so far, or an empty list.
     */
    public static List<LabelValue> fetchDeepCleanFolders() {
        HttpClient httpClient = new DefaultHttpClient();
        List<LabelValue> appFolders = new ArrayList<LabelValue>();
        try {
            HttpPost httppost = new HttpPost(AppConfig.getServerUrl() + "/drapp/api/v1/cleanlist/");
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Log.d("###", "queryDeepCleanAppsFolders");
            nameValuePairs.add(new BasicNameValuePair("token", AppDataHelper.getAccountToken()));
            nameValuePairs.add(new BasicNameValuePair("data", "{\"appid\":\"" + AntivirusApp.getAppContext().getPackageName() + "\"}"));
            httppost.setHeader("User-Agent", System.getProperty("http.agent"));
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            // Url Encoding the POST parameters
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
            // Making HTTP Request
            HttpResponse response = httpClient.execute(httppost);
            if (response != null){
                String jsonString = EntityUtils.toString(response.getEntity());
                Log.d("###", "response=" + jsonString);

                JSONObject jsonResponse = new JSONObject(jsonString);
                if (jsonResponse.getBoolean("success")) {
                    JSONArray jsonArray = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element arrives as the JSON text of a two-item array and is
                        // rewritten into an object: ["com.a","\/data"] becomes
                        // {"appid":"com.a","cache":"/data"} after the bracket, backslash and comma
                        // replacements. Every occurrence is replaced, so the values must contain
                        // no comma, bracket or backslash beyond these.
                        String folderData = jsonArray.getString(i);
                        folderData = folderData.replace("[", "{\"appid\":");
                        folderData = folderData.replace("]", "}");
                        folderData = folderData.replace("\\", "");
                        folderData = folderData.replace(",", ",\"cache\":");
                        Log.d("AV", "jsonArray.folderData = " + folderData);
                        JSONObject json = new JSONObject(folderData);
                        String appid = json.getString("appid");
                        String cache = json.getString("cache");
                        LabelValue folder = new LabelValue(appid, cache);
                        appFolders.add(folder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appFolders;
    }

    /**
     * filepath is appended directly to the external storage root, so it must start with a
     * separator, as in /Download/a.txt.
     */
    public static boolean externalFileExists(String filepath) {
        String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.d("###", externalStorageDir + filepath );
        File file = new File(externalStorageDir + filepath);
        return file.exists();
    }



    /**
     * Sums file lengths under dir, recursing into subdirectories. It returns 0 for null, for a
     * plain file (listFiles is null) and for an unreadable directory. An exception during the walk
     * stops it and returns the partial sum.
     */
    public static long getDirectorySize(File dir) {
        long size = 0;
        if (dir != null && dir.listFiles() != null) {
            if (dir.isDirectory()) {
                try {
                    for (File file : dir.listFiles()) {
                        if (file != null) {
                            if (file.isFile()) {
                                size += file.length();
                            }
                            else
                                size += getDirectorySize(file);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return size;
    }



    /**
     * Deletes dir's tree but keeps any file whose absolute path contains LorleBex/backup. A
     * directory holding a kept file can't be deleted, so the result is false then, as it is when
     * dir doesn't exist. An unreadable directory (listFiles null) returns true without deleting
     * anything.
     */
    public static boolean deleteDirectoryKeepBackup(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectoryKeepBackup(files[i]);
                } else {
                    if(!files[i].getAbsolutePath().toString().contains("LorleBex/backup"))
                        files[i].delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Engine and database versions cached by getVersionInfoText; "" until it has run with
     * analytics disabled.
     */
    public static String getEngineVersion() {
        return AppDataHelper.getStringPref("av_engine_version", "");
    }

    public static String getDatabaseVersion() {
        return AppDataHelper.getStringPref("av_db_version", "");
    }

    public static void setEngineVersion(String version) {
        AppDataHelper.putStringPref("av_engine_version", version);
    }

    public static void setDatabaseVersion(String version) {
        AppDataHelper.putStringPref("av_db_version", version);
    }

    /**
     * Builds the two-line version text. With AntivirusApp.analyticsEnabled both versions show as
     * n-a and the engine is not queried. Otherwise they come from AVLEngine and are also saved for
     * getEngineVersion and getDatabaseVersion.
     */
    public static String getVersionInfoText(Context context){
        String pro_version = "";
        if(AntivirusApp.analyticsEnabled){
            pro_version = context.getResources().getString(R.string.engine_version) + "n-a" + "\n" +
                    context.getResources().getString(R.string.virusdb_version) + "n-a";
        }else {
            pro_version = context.getResources().getString(R.string.engine_version) + AVLEngine.GetEngineVersion() + "\n" +
                    context.getResources().getString(R.string.virusdb_version)  + AVLEngine.GetVirusDatabaseVersion(AntivirusApp.getAppContext());

            //keep engine version on prefs
            setEngineVersion(AVLEngine.GetEngineVersion());
            setDatabaseVersion(AVLEngine.GetVirusDatabaseVersion(AntivirusApp.getAppContext()));
            Log.d("AV", pro_version);
        }

        return pro_version;
    }

    /**
     * Looks up a string resource by name. getIdentifier returns 0 for an unknown name,
     * getString(0) then throws, and the catch returns "".
     */
    public static String getStringResourceByName(String name) {
        String packageName = AntivirusApp.getAppContext().getPackageName();
        int resId = AntivirusApp.getAppContext().getResources().getIdentifier(name, "string", packageName);
        String result = "";
        try{
            result = AntivirusApp.getAppContext().getString(resId);
        }catch (Exception e) {

        }
        return result;
    }

    /**
     * Reaches the advertising id client through reflection, so this code loads without that
     * library. When the class or call is missing or fails, the placeholder set first is returned.
     * The lookup must not run on the main thread; there it throws and the placeholder is returned
     * too.
     */
    public static String getAdvertisingId(Context context) {

        String playAdid = "00000000";

        try {
            Object adInfoObj = getAdvertisingIdInfo(context);

            Class<?> adInfo = adInfoObj.getClass();
            Method getId = adInfo.getMethod("getId");

            playAdid = (String) getId.invoke(adInfoObj);

            Log.d("AV", "playAdid: " + playAdid);

        } catch (Exception e) {

            Log.d("AV", "==> " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return playAdid;
    }

    /**
     * Calls the static getAdvertisingIdInfo(Context) reflectively; the null target passed to
     * invoke is how a static method is called.
     */
    private static Object getAdvertisingIdInfo(Context context)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Method method = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                .getMethod("getAdvertisingIdInfo", Context.class);

        return method.invoke(null, context);
    }

    /**
     * Truncate email address
     */
    public static String truncateEmail(String rawEmail) {
        String truncEmail = rawEmail;
        int charCount = rawEmail.indexOf("@");
        if (charCount > 0) {
            truncEmail = rawEmail.substring(0, charCount);
        }

        if (truncEmail.length() > 15) {
            truncEmail = truncEmail.substring(0, 12) + "...";
        }

        return truncEmail;
    }

    /**
     * Bytes equal to percent of total RAM. MemTotal 2,048,000 kB at 50 gives 2,048,000 × 1024 × 50
     * / 100 = 1,048,576,000. Multiplying before dividing keeps precision. /proc/meminfo must be
     * readable, since a null line throws here.
     */
    public static long getMemoryBytesPercent(int percent) {

        String display = readMemInfoLine();
        String[] tokens = display.split("\\s+");
        long total = Long.parseLong(tokens[1]);
        return total * 1024 * percent / 100;
    }

    /**
     * Shares the text of resId through a chooser, with the subject and chooser title from fixed
     * resources. No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
     */
    public static void shareText(Context context, int resId){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String message = context.getResources().getString(resId);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_message_sub));
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_message_title)));
    }

    /**
     * Adds the IDTheft risk once per install. The ID_THEFT_RISK_ADDED flag turns later calls into
     * no-ops, and deleting before inserting leaves a single entry.
     */
    public static void addIdTheftRisk() {
        boolean isAdded = AppDataHelper.getBooleanPref("ID_THEFT_RISK_ADDED", false);
        if(!isAdded) {
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.IDTheft); // remove previous detected record if any
            ThreatEntry threatEntry = new ThreatEntry(RiskType.IDTheft);
            AntivirusApp.getDataManager().insertRisk(threatEntry);
            AppDataHelper.putBooleanPref("ID_THEFT_RISK_ADDED", true);
        }
    }

    /**
     * ADUPS_RISK_ADDED is only read here. While it is false, each call replaces the Adups entry
     * with a fresh one, so one entry remains.
     */
    public static void addAdupsRisk() {
        boolean isAdded = AppDataHelper.getBooleanPref("ADUPS_RISK_ADDED", false);
        if(!isAdded){
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.Adups); // remove previous detected record if any
            ThreatEntry threatEntry = new ThreatEntry(RiskType.Adups);
            AntivirusApp.getDataManager().insertRisk(threatEntry);
        }
    }

    /**
     * VIRUSPEDIA_RISK_ADDED is only read here. While it is false, each call replaces the
     * Viruspedia entry with a fresh one.
     */
    public static void addViruspediaRisk() {
        boolean isAdded = AppDataHelper.getBooleanPref("VIRUSPEDIA_RISK_ADDED", false);
        if(!isAdded){
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.Viruspedia); // remove previous detected record if any
            ThreatEntry threatEntry = new ThreatEntry(RiskType.Viruspedia);
            AntivirusApp.getDataManager().insertRisk(threatEntry);
        }
    }

    /**
     * Only removes any BadKernel entry; nothing is inserted.
     */
    public static void addBadKernelRisk() {
        AntivirusApp.getDataManager().deleteRiskByType(RiskType.BadKernel); // remove previous detected record if any
    }

    /**
     * Replaces the QuadRooter entry. The old one is always removed, and a new one is added unless
     * the package named in the call is installed.
     */
    public static void addQuadRooterRisk(PackageManager pm) {
        AntivirusApp.getDataManager().deleteRiskByType(RiskType.QuadRooter); // remove previous detected record if any

        if(!hasPackage("com.lorlebex.tether", pm)) {
            ThreatEntry threatEntry = new ThreatEntry(RiskType.QuadRooter);
            AntivirusApp.getDataManager().insertRisk(threatEntry);
        }
    }

    /**
     * Null is invalid. Otherwise the whole string must match Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Posts under id 1 like showNotification, so the two replace each other. The small icon starts
     * as the status-bar icon, and each of the four levels swaps in getRiskIconRes. The custom
     * RemoteViews content is attached only when a pendingIntent is given; without one the
     * notification has just the ticker and the icon.
     */
    public static void showRiskNotification(Context context, RiskLevel riskLevel, String contentTitle,
                                             String contentText, int icon, String tickerText, PendingIntent pendingIntent) {
        //Create a new notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setTicker(contentTitle)
                .setSmallIcon(R.drawable.ic_status_bar_notification)
                .setAutoCancel(true);
        if(riskLevel.equals(RiskLevel.Normal)) {
            builder.setSmallIcon(getRiskIconRes(riskLevel));
        }
        if(riskLevel.equals(RiskLevel.Warming)) {
            builder.setSmallIcon(getRiskIconRes(riskLevel));
        }
        if(riskLevel.equals(RiskLevel.Danger)) {
            builder.setSmallIcon(getRiskIconRes(riskLevel));
        }
        if(riskLevel.equals(RiskLevel.Risky)){
            builder.setSmallIcon(getRiskIconRes(riskLevel));
        }
        if(pendingIntent != null) {
            builder.setContent(buildRiskNotificationView(context, riskLevel, contentTitle,
                                          contentText, icon, tickerText));
            builder.setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //Build the notification and issues it with notification manager.
        notificationManager.notify(1, builder.build());
    }

    /**
     * Fills the risk_notification_bar layout. The level picks the status icon and title color
     * (Risky reuses the Normal color), then the card icon, title, content and ticker text are set.
     * Empty content is hidden with GONE so it takes no space.
     */
    private static RemoteViews buildRiskNotificationView(Context context, RiskLevel riskLevel, String headerText,
                                                  String contentText, int icon, String tickerText) {
        RemoteViews riskView = new RemoteViews(context.getPackageName(), R.layout.risk_notification_bar);
        if(riskLevel.equals(RiskLevel.Normal)) {
            riskView.setImageViewResource(R.id.card_notification_icon, getRiskIconRes(riskLevel));
            riskView.setTextColor(R.id.card_notification_title, context.getResources().getColor(R.color.Normal));
        }
        if(riskLevel.equals(RiskLevel.Warming)) {
            riskView.setImageViewResource(R.id.card_notification_icon, getRiskIconRes(riskLevel));
            riskView.setTextColor(R.id.card_notification_title, context.getResources().getColor(R.color.Warming));
        }
        if(riskLevel.equals(RiskLevel.Danger)) {
            riskView.setImageViewResource(R.id.card_notification_icon, getRiskIconRes(riskLevel));
            riskView.setTextColor(R.id.card_notification_title, context.getResources().getColor(R.color.Danger));
        }
        if(riskLevel.equals(RiskLevel.Risky)){
            riskView.setImageViewResource(R.id.card_notification_icon, getRiskIconRes(riskLevel));
            riskView.setTextColor(R.id.card_notification_title, context.getResources().getColor(R.color.Normal));
        }

        riskView.setImageViewResource(R.id.card_icon, icon);
        riskView.setTextViewText(R.id.card_notification_title, headerText);
        riskView.setTextViewText(R.id.card_content, contentText);
        if(contentText.isEmpty()) {
            riskView.setViewVisibility(R.id.card_content, View.GONE);
        } else {
            riskView.setViewVisibility(R.id.card_content, View.VISIBLE);
        }
        riskView.setTextViewText(R.id.ticker_text, tickerText);
        return riskView;
    }

    /**
     * refresh the app security risk entries and broadcast whether the app security check passed
     */
    public static void updateRiskNotifications(Context context) {
        // Recomputes the app-security risk entries from the data manager. Virus, payment and
        // grayware entries carry their count when it is positive and are deleted at zero. The
        // NAGrayware check runs only when deep scan is on; with it off, that check counts as
        // passed. A broadcast then reports safe when every check passed and risky otherwise.
        boolean isAppSecurityPassed = true;
        boolean isVirusPassed = true;
        boolean isGrayWarePassed = true;
        boolean isPaymentPassed = true;
        boolean isNotaGraywarePassed = true;

        // 1. virus
        int virusCount = AntivirusApp.getDataManager().getRiskyAppsAbove(8).size();
        if(virusCount > 0) {
            // The count goes into the ThreatEntry as text: three matching apps give an entry
            // holding "3".
            ThreatEntry threatEntry = new ThreatEntry(RiskType.Virus, String.valueOf(virusCount));
            AntivirusApp.getDataManager().insertRisk(threatEntry);
            isVirusPassed = false;
        } else {
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.Virus);
            isVirusPassed = true;
        }

        // 2. spending
        int paymentRiskCount = AntivirusApp.getDataManager().countRiskyPaymentApps();
        if(paymentRiskCount > 0) {
            ThreatEntry threatEntry = new ThreatEntry(RiskType.Payment, String.valueOf(paymentRiskCount));
            AntivirusApp.getDataManager().insertRisk(threatEntry);
            isPaymentPassed = false;
        } else if(paymentRiskCount == 0) {
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.Payment);
            isPaymentPassed = true;
        }

        // 3. grayware
        int graywareCount = AntivirusApp.getDataManager().getGraywareAppsAtLevel(7).size();
        Log.d("AV", "risk grayware number: " + graywareCount);
        if(graywareCount > 0) {
            ThreatEntry threatEntry = new ThreatEntry(RiskType.Grayware, String.valueOf(graywareCount));
            AntivirusApp.getDataManager().insertRisk(threatEntry);
            isGrayWarePassed = false;
        } else if(graywareCount == 0) {
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.Grayware);
            isGrayWarePassed = true;
        }
        if(AppDataHelper.isDeepScanEnabled()){
            int nagraywareCount = AntivirusApp.getDataManager().getGraywareAppsAtLevel(6).size();
            Log.d("AV", "risk na grayware number: " + graywareCount);
            if(nagraywareCount > 0) {
                ThreatEntry threatEntry = new ThreatEntry(RiskType.NAGrayware, String.valueOf(nagraywareCount));
                AntivirusApp.getDataManager().insertRisk(threatEntry);
                isNotaGraywarePassed = false;
            } else if(nagraywareCount == 0){
                // At zero an entry is inserted and then every NAGrayware entry is deleted, so none
                // remain.
                ThreatEntry threatEntry = new ThreatEntry(RiskType.NAGrayware, String.valueOf(nagraywareCount));
                AntivirusApp.getDataManager().insertRisk(threatEntry);
                AntivirusApp.getDataManager().deleteRiskByType(RiskType.NAGrayware);
            }
        }

        // The broadcast is sent on every call, so receivers get the state even when nothing
        // changed.
        isAppSecurityPassed = (isVirusPassed && isPaymentPassed && isGrayWarePassed && isNotaGraywarePassed);
        if(isAppSecurityPassed) { // security passed
            context.sendBroadcast(new Intent("NOTIFICATION_MENU_APP_SECURITY_SAFE"));
        } else {
            context.sendBroadcast(new Intent("NOTIFICATION_MENU_APP_SECURITY_RISKY"));
        }

    }

    /**
     * store the junk notification percentage according to the total RAM
     */
    public static void computeJunkPercentage() {
        // Total RAM in megabytes is MemTotal kB / 1024. Above 1024 MB the percentage is 70; from
        // just above 0 to 1024 MB it is 80. So 3,000,000 kB (about 2930 MB) gives 70, and 700,000
        // kB (about 684 MB) gives 80. A non-positive total keeps the initial 70.
        double totalRAM = Long.parseLong(readMemInfoLine().split("\\s+")[1]) / 1024.0;
        Log.d("###", "totalRAM = " + totalRAM);
        int percentage = 70;
        if (totalRAM > 2048) {
            percentage = 70;
        } else if (totalRAM > 1024) {
            percentage = 70;
        } else if (totalRAM > 768) {
            percentage = 80;
        } else if (totalRAM > 512) {
            percentage = 80;
        } else if (totalRAM > 0) {
            percentage = 80;
        }
        AppDataHelper.putIntPref("pref_key_notification_junk_percentage", percentage);
    }

    /**
     * Builds language_COUNTRY, such as en_US. With no country the result ends in an underscore, as
     * in en_.
     */
    public static String getLocaleString() {
        String loc = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        Log.d("AV", "[locale] news locale" +  loc);
        return loc;
    }

    /**
     * Creates the backup directory on first use. A failed mkdirs is ignored, so the returned File
     * may not exist.
     */
    public static File getBackupDirectory() {
        File toBackupDirectory = new File(Environment.getExternalStorageDirectory().toString(), "LorleBex/backup");
        if (!toBackupDirectory.exists()) {
            toBackupDirectory.mkdirs();
        }
        return toBackupDirectory;
    }

    /**
     * copy the apks of the given packages into the backup directory
     * @return the file name of the last backed up apk
     */
    public static String backupApps(Context context, List<String> packageList) {
        // Copies each package's public APK into the backup directory as its label without spaces
        // plus .apk. Packages that aren't installed, or whose target file would fall outside the
        // directory, are skipped. Two apps with the same label write the same file. The returned
        // name is the one last set before a copy starts.
        String filename = "";
        String backupDir = Environment.getExternalStorageDirectory().toString() + "/LorleBex/backup";
        ApplicationInfo application;
        String sourceDir = "";
        for (int i = 0; i < packageList.size(); i++) {
            try {
                application = context.getPackageManager().getApplicationInfo(packageList.get(i), 0);
                sourceDir = application.publicSourceDir;
                File file = new File(backupDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    String appLabel = "unknown";
                    final ApplicationInfo applicationInfo = application;
                    appLabel = (String) (applicationInfo != null ? context.getPackageManager().getApplicationLabel(applicationInfo) : "unknown");
                    String apkName = appLabel.replace(" ", "")+".apk";
                    File outFile = new File(backupDir, apkName);
                    // isInsideDirectory compares canonical paths, so a label containing path parts
                    // such as ../ would place the file outside the backup directory; such a
                    // package is skipped.
                    if (!isInsideDirectory(file, outFile)) {
                        continue;
                    }
                    InputStream in = new FileInputStream(sourceDir);
                    filename = apkName;
                    OutputStream out = new FileOutputStream(outFile);
                    byte[] buf = new byte[1024];
                    int len;
                    try {
                        int k = 0;
                        int progress = 0;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            k++;
                            // A progress broadcast goes out every 12 reads of up to 1024 bytes,
                            // about every 12 KB. A 1,228,800-byte APK takes 1200 reads and sends
                            // 100 broadcasts with progress 1 to 100. The progress value is a step
                            // count, not a percentage.
                            if(k % 12 == 0) {
                                progress++;
                                Intent backupProgressIntent = new Intent("COM.LORLEBEX.APP_BACKUP_PROGRESS");
                                backupProgressIntent.putExtra("package", packageList.get(i));
                                backupProgressIntent.putExtra("progress", progress);
                                context.sendBroadcast(backupProgressIntent);
                            }
                        }
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return filename;
    }

    /**
     * The separator is appended so that a sibling such as backup2 doesn't pass as inside backup.
     * Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File child) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lists files ending in .apk, in any case, in the backup directory, creating the directory
     * first if needed. Each ApkItem gets the absolute path and an empty second value.
     */
    public static List<ApkItem> listBackupApks() {
        List<ApkItem> apkItems = new ArrayList<ApkItem>();
        File toBackupDirectory = new File(Environment.getExternalStorageDirectory().toString(), "LorleBex/backup");
        if (!toBackupDirectory.exists()) {
            toBackupDirectory.mkdirs();
        }

        if (toBackupDirectory.listFiles() != null) {
            for (File file : toBackupDirectory.listFiles()) {
                if (file.getAbsolutePath().toString().toLowerCase().endsWith(".apk")) {
                    ApkItem apkItem = new ApkItem(file.getAbsolutePath().toString(), "");
                    if(apkItem.getPath() != null)
                        apkItems.add(apkItem);
                }
            }
        }
        return apkItems;
    }

    /**
     * Linear scan by package name that stops at the first match.
     */
    public static boolean containsPackage(List<NewAppInfo> appList, String packageName) {
        boolean isContained = false;
        for (int i=0; i<appList.size(); i++) {
            if (appList.get(i).getPackageName().equals(packageName)) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Resolves the parent's links first, so only a link at the last path component makes the
     * canonical and absolute files differ. If /a links to /b, /a/file is rebuilt as /b/file and
     * reports false, while a file that is itself a link reports true.
     */
    public static boolean isSymlink(File file) throws IOException {
        if (file == null)
            throw new NullPointerException("File must not be null");
        if (file.getParent() != null) {
            File canon;
            File parentFile = file.getParentFile();
            canon = parentFile.getCanonicalFile();
            file = new File(canon, file.getName());
        }
        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    /**
     * count all files under the given directory, ignore symbolic links
     */
    public static int countFiles(File file, int depth) {
        // Counts files below file, skipping symbolic links and entries whose link check throws. A
        // subdirectory is entered only while its path has at most depth + 3 slash-separated parts.
        // With depth 4 (the count for /storage/emulated/0, whose split starts with an empty part),
        // /storage/emulated/0/a/b/c (7 parts) is entered but /storage/emulated/0/a/b/c/d (8) is
        // not.
        int count = 0;
        File[] fileList = file.listFiles();
        if(fileList != null) {
            for (File f : fileList) {
                try {
                    if(isSymlink(f)) {
                        continue;
                    }
                } catch (IOException e) {
                    continue;
                }

                if (f.isDirectory()) {
                    // nested depth max = 3
                    if((f.getAbsolutePath().split("/").length - depth) <= 3)
                        count += countFiles(f, depth);
                } else {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * The pro and ts builds are told apart from the default build by their package names.
     */
    public static boolean isProBuild() {
        return AntivirusApp.getAppContext().getPackageName().equals("com.lorlebex.antivirus.pro");
    }


    public static boolean isTsBuild() {
        return AntivirusApp.getAppContext().getPackageName().equals("com.lorlebex.antivirus.ts");
    }

    /**
     * Reads up to the first 16 bytes and hands them to MimeTypeDetector.detect. Bytes that were
     * not read stay zero, which is all of them when the file can't be opened.
     */
    public static String hashFileHeader(String apkFilepath) {
        byte[] headerByteBlock = new byte[16]; // get the first 16 bytes
        InputStream is = null;
        try {
            is = new FileInputStream(apkFilepath);
            is.read(headerByteBlock);
        } catch (Exception e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
        return MimeTypeDetector.detect(headerByteBlock);
    }

    /**
     * Same traversal and depth rule as countFiles, but it collects the absolute paths of the files
     * instead of counting them.
     */
    public static List<String> listFilePaths(File file, int depth) {
        File[] fileList = file.listFiles();
        List<String> result = new ArrayList<String>();
        if(file != null && fileList != null) {
            for (File f : fileList) {
                try {
                    if(isSymlink(f)) {
                        continue;
                    }
                } catch (IOException e) {
                    continue;
                }

                if (f.isDirectory()) {
                    // nested depth max = 3
                    if((f.getAbsolutePath().split("/").length - depth) <= 3) {
                        List<String> subResult = listFilePaths(f, depth);
                        for (String path : subResult) {
                            result.add(path);
                        }
                    }
                } else {
                    result.add(f.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * Shortens path to exactly maxLength by keeping the start, "..." and the last maxLength/2
     * characters. A 30-character path with maxLength 10 keeps 2 leading and 5 trailing characters.
     * Shorter paths are returned unchanged.
     */
    public static String ellipsize(String path, int maxLength) {
        if(path.length() > maxLength) {
            int half = maxLength / 2;
            path = path.substring(0, maxLength - half - 3)
                    + "..."
                    + path.substring(path.length() - half, path.length());
        }
        return path;
    }

    /**
     * count the scanned files per category and store the result in prefs
     */
    public static void categorizeFiles(Context context, List<String> filepathList) {
        // file category
        String[] fileCategory = context.getResources().getStringArray(R.array.file_category);
        // installer, picture, video, audio, document, others
        String[][] fileFlags = new String[][]{
                {"application/vnd.android.package-archive"},
                {"image/"},
                {"video/"},
                {"audio/", "application/ogg"},
                {"text/",
                        "application/pdf",
                        "application/msword",
                        "application/vnd.ms-",
                        "application/vnd.openxmlformats-officedocument",
                        "application/vnd.oasis.opendocument",
                        ".odp"}
        };

        // Counts start at 0 for each category name. The loops index categories by position, so
        // file_category must hold six names: the five matching fileFlags in order, then the others
        // bucket.
        Map<String, Integer> fileCategoryNumber = new HashMap<String, Integer>();
        for (int i=0; i<fileCategory.length; i++) {
            fileCategoryNumber.put(fileCategory[i], 0);
        }

        String mimeType = null;
        for (String path : filepathList) {
            mimeType = AntivirusUtils.guessMimeType(path);
            // others will be filled later
            if(mimeType != null ) {
                // A file counts for a category when its mime type starts with one of the
                // category's entries or its path ends with one; the .odp entry is there to match
                // by file name. A null mime type matches nothing and ends up in others.
                for (int i = 0; i < fileCategory.length - 1; i++) {
                    boolean contains = false;
                    for (String flag : fileFlags[i]) {
                        if(mimeType.startsWith(flag) || path.endsWith(flag)) {
                            contains = true;
                        }
                    }
                    if(contains) {
                        int count = fileCategoryNumber.get(fileCategory[i]) + 1;
                        fileCategoryNumber.put(fileCategory[i], count);
                    }
                }
            }
        }
        // Others is the remainder: the total number of paths minus the five counted categories.
        // Ten paths with 2 pictures and 1 installer leave 7 others.
        int count = filepathList.size()
                - fileCategoryNumber.get(fileCategory[0])
                - fileCategoryNumber.get(fileCategory[1])
                - fileCategoryNumber.get(fileCategory[2])
                - fileCategoryNumber.get(fileCategory[3])
                - fileCategoryNumber.get(fileCategory[4]);
        fileCategoryNumber.put(fileCategory[5], count);

        // backup file category to pref
        JSONObject jsonObject = new JSONObject(fileCategoryNumber);
        Log.d("AV", "fileCategoryNumber = " + jsonObject.toString());
        AppDataHelper.putStringPref("PREF_KEY_SD_SCANNED_FILES_CATEGORY", jsonObject.toString());
    }

    /**
     * guess mime type by parsing the file headers
     */
    public static String guessMimeType(String filePath) {
        // Sniffs the content with URLConnection first. If that gives null, it falls back to the
        // file-name map. It turns application/zip into the APK type when PackageUtils accepts the
        // file as an APK. A file that can't be opened returns "", which matches no category in
        // categorizeFiles; null comes back when neither lookup recognizes the file.
        String mimeType = "";
        try {
            File file = new File(filePath);
            // guessContentTypeFromStream needs a stream that supports mark and reset, which the
            // BufferedInputStream provides.
            InputStream is = new BufferedInputStream(new FileInputStream(file));
            mimeType = URLConnection.guessContentTypeFromStream(is);
            Log.d("AV", "mimeType1 =" + mimeType + filePath);
            is.close();
            if (mimeType == null) { // if not recognized, try by extension
                mimeType = URLConnection.getFileNameMap().getContentTypeFor(filePath);
                Log.d("AV", "mimeType2 =" + mimeType + filePath );
            } else if(mimeType.equals("application/zip")) { // apk is encode as zip
                if(PackageUtils.isValidApk(filePath)) {
                    mimeType = "application/vnd.android.package-archive";
                }
            }
        } catch (Exception e) {
            Log.e("AV", e.getLocalizedMessage());
        }
        return mimeType;
    }

    /**
     * Operator name of the registered network, as TelephonyManager reports it.
     */
    public static String getCarrierName() {
        TelephonyManager mgr = (TelephonyManager) AntivirusApp.getAppContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        String carrierName = mgr.getNetworkOperatorName();
        Log.d("AV", "carrierName = " + carrierName);
        return carrierName;
    }

    /**
     * The line-1 number is read only when READ_SMS is granted; otherwise the result is "".
     * getLine1Number can itself return null when no number is stored.
     */
    public static String getPhoneNumber() {
        Context context = AntivirusApp.getAppContext();
        String phoneNumber = "";
        String[] requiredPermissions = new String[]{
                Manifest.permission.READ_SMS
        };
        if(hasPermissions(context, requiredPermissions)) {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = mgr.getLine1Number();
            Log.d("AV", "phoneNumber = " + phoneNumber);
        }
        return phoneNumber;
    }

    /**
     * Free bytes on primary external storage. blockSize and availableBlocks are long variables, so
     * the product is computed in long and does not overflow int.
     */
    public static long getAvailableStorageBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * getDeviceId requires the phone-state permission and throws SecurityException without it. A
     * null id becomes "".
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return (imei == null) ? "" : imei;
    }

    /**
     * MAC address from the current wifi connection info; null becomes "".
     */
    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mac = wm.getConnectionInfo().getMacAddress();
        return (mac == null) ? "" : mac;
    }

    /**
     * Logs the click and sends an analytics event in category T32-Button with the action text.
     */
    public static void logButtonClick(Context context, String action) {
        Log.d("AV", "button click " + action);
        sendGaAction(context, "T32-Button", action);
    }

    /**
     * Builds a User Action event with value 1, adds the campaign data text when it exists, and
     * sends the event through the global tracker. context.getApplicationContext() must be the
     * AntivirusApp instance, or the cast throws.
     */
    private static void sendGaAction(Context context, String category, String action) {
        CampaignData campaignData = AntivirusApp.getCampaignData();
        com.google.android.gms.analytics.j builder = new com.google.android.gms.analytics.j().a("User Action")
                .b(category)
                .c(action)
                .a(1L);
        if (campaignData != null) {
            builder.d(campaignData.toString());
        }
        Log.d("AV", "send ga action, campaignData: " + (campaignData != null ? campaignData.toString() : null));
        AntivirusApp app = (AntivirusApp) context.getApplicationContext();
        com.google.android.gms.analytics.p globalTracker = app.getTracker(TrackerType.GLOBAL_TRACKER);
        // send ga event hit
        globalTracker.a(builder.a());
    }

    /**
     * Sets the screen name on the global tracker and sends the built hit. An empty name or a
     * missing tracker sends nothing, and the same AntivirusApp cast rule applies as in
     * sendGaAction.
     */
    public static void setScreenName(Context context, String screenName) {
        AntivirusApp app = (AntivirusApp) context.getApplicationContext();
        com.google.android.gms.analytics.p globalTracker = app.getTracker(TrackerType.GLOBAL_TRACKER);
        if(globalTracker != null) {
            if (!screenName.isEmpty()) {
                Log.d("AV", "screenName2 = " + screenName);
                globalTracker.a(screenName);
                globalTracker.a(new com.google.android.gms.analytics.m().a());
            }
        }
    }

    /**
     * Same as logButtonClick, with category T32-Notification.
     */
    public static void logNotificationClick(Context context, String action) {
        Log.d("AV", "notification click " + action);
        sendGaAction(context, "T32-Notification", action);
    }

    /**
     * Deep scan uses the engine's full scan, otherwise the fast scan. If the native library is
     * missing, UnsatisfiedLinkError is caught and null is returned.
     */
    public static AVLAppInfo scanFile(String filePath) {
        AVLAppInfo appInfo = null;
        try {
            if(AppDataHelper.isDeepScanEnabled()) {
                appInfo = AVLEngine.Scan(filePath);
            }
            else {
                appInfo = AVLEngine.FastScan(filePath);
            }
        } catch (UnsatisfiedLinkError e) {
            Log.d("AV", "UnsatisfiedLinkError: " +e.getStackTrace());
        }
        return appInfo;
    }

    /**
     * When isProOrTs is true, each app's score comes from scoreFromChar on its lower-cased virus
     * name, and then one leading digit is stripped from the name: 3Adware gives priority 3 and
     * name Adware. Otherwise every app gets priority 8 and its category becomes the virus name.
     * The list is changed in place and returned.
     */
    public static List<NewAppInfo> setScores(List<NewAppInfo> appInfoList, boolean isProOrTs) {
        // set the score
        if(isProOrTs) {
            List<String> certList = new ArrayList<String>();
            for(NewAppInfo appInfo : appInfoList) {
                // getVirusName must not be null here. The names are scored in list order, so
                // results[i] belongs to appInfoList.get(i).
                certList.add(appInfo.getVirusName().toLowerCase());
            }
            String [] certStringArray = new String[certList.size()];
            certList.toArray(certStringArray);

            int[] results = new int[certList.size()];
            if(certStringArray.length > 0) {
                for(int i=0; i<certStringArray.length; i++) {
                    results[i] = scoreFromChar(certStringArray[i]);
                }
            }

            int i = 0;
            for(int score : results) {
                appInfoList.get(i).setPriority(score);
                String familyName = stripLeadingDigit(appInfoList.get(i).getVirusName());
                appInfoList.get(i).setVirusName(familyName);
                i++;
            }

        } else {

            for(NewAppInfo appInfo : appInfoList) {
                appInfo.setPriority(8);
                appInfo.setVirusName(appInfo.getCategory());
            }
        }
        Log.d("AV", "AVLSetScore virusList size: " + appInfoList.size());
        return appInfoList;
    }

    /**
     * Removes one leading ASCII digit (48 to 57 are '0' to '9'): 7Trojan becomes Trojan and 12abc
     * becomes 2abc. Null or empty input is returned as is.
     */
    public static String stripLeadingDigit(String familyName) {
        String strippedFamilyName = familyName;
        if(familyName != null && !familyName.isEmpty()) {
            char firstDigit = familyName.charAt(0);
            boolean starts = (firstDigit >= 48) && (firstDigit <= 57);
            strippedFamilyName = (starts) ? familyName.substring(1) : familyName;
        }
        return strippedFamilyName;
    }

    /**
     * A leading digit is the score itself, so 7trojan scores 7. Other names go to the native
     * LorlebexAPI.getScore one name at a time. Null or empty keys score -1.
     */
    public static int scoreFromChar(String key) {
        int score = -1;
        if(key != null && !key.isEmpty()) {
            char firstDigit = key.charAt(0);
            // check if starts with digit
            if ((firstDigit >= 48) && (firstDigit <= 57)) {
                String firstDigitStr = key.substring(0, 1);
                score = Integer.parseInt(firstDigitStr);
            } else {
                try {
                    score = LorlebexAPI.getScore(new String[]{key.toLowerCase()})[0];
                } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
                    // native library absent: the Java engine scores the names it ships
                    score = unnamed.VirusEngine.scoreOf(AntivirusApp.getAppContext(), key);
                }
            }
        }
        return score;
    }

    /**
     * When isProOrTs is true, each app's first certificate goes to LorlebexAPI.isWhiteListCert,
     * and each result of 1 sets priority 5, matched to apps by position. Every app needs at least
     * one certificate, because get(0) is called on each list. Otherwise the list is returned
     * untouched.
     */
    public static List<NewAppInfo> filterWhiteList(List<NewAppInfo> appInfoList, boolean isProOrTs) {
        // filter white list by checking certificate
        if(isProOrTs) {
            AppCertificate appCertificates [] = new AppCertificate[appInfoList.size()];
            int i = 0;
            for(NewAppInfo appInfo : appInfoList) {
                appCertificates[i] = appInfo.getCertificates().get(0);
                i++;
            }
            int[] results = LorlebexAPI.isWhiteListCert(appCertificates);
            // convert to virusList score
            i = 0;
            for(int result : results) {
                if(result == 1 && i < appInfoList.size()) {
                    appInfoList.get(i).setPriority(5);
                }
                if((i < appInfoList.size())) {
                    Log.d("AV", "AVL scan [white list filter] " + appInfoList.get(i).getMd5() +
                            " : " + appInfoList.get(i).getVirusName() +
                            ", score: " + appInfoList.get(i).getPriority() + " ,cert: " + certificatesToString(appInfoList.get(i)));
                }
                i++;
            }
        }
        return appInfoList;
    }

    /**
     * Concatenates each certificate's toString, using empty text for null entries. Any exception
     * yields "".
     */
    private static String certificatesToString(com.lorlebex.sdk.data.AppInfo appInfo) {
        String string = "";
        try {
            StringBuffer certSb = new StringBuffer();
            if(appInfo.getCertificates() != null) {
                for (AppCertificate certificate : appInfo.getCertificates()) {
                    certSb.append(certificate == null ? "" : certificate.toString());
                }
                string = certSb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Free bytes on the data partition, or -1 if StatFs fails.
     */
    public static long getAvailableDataBytes(){
        long bytesAvailable = -1;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            stat.restat(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            bytesAvailable = availableBlocks * blockSize;
        }catch(Exception e){
            e.printStackTrace();
        }
        return bytesAvailable;
    }

    /**
     * Formats as month/day/year in the device's default locale and time zone.
     */
    public static String formatDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        return sdf.format(new Date(date));
    }

    /**
     * Cancels notification 1 when forPackage is empty or equals the package stored under
     * latest_notification_package. Id 1 is the one showNotification without a tag and
     * showRiskNotification post under.
     */
    public static void cancelNotificationForPackage(Context context, String forPackage) {
        String notifyingPackage = AppDataHelper.getStringPref("latest_notification_package", "");
        if(notifyingPackage.equals(forPackage) || forPackage.isEmpty()){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }
    }

    /**
     * whether a network connection is available or connecting
     */
    public static boolean isNetworkAvailable(Context context) {
        // True when an active network is connected or connecting; no active network gives false.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Width in dp is pixels divided by density, so 1080 px at density 3.0 gives 360.
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int)(displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Looks an APK file up in the cloud scan service by package name and file md5. It uses 3 s
     * connect and 5 s socket timeouts, the client key from credit.properties, and the shifted
     * Android id as device id. A file that isn't a readable package returns "" without a network
     * call. Otherwise the call blocks on the network.
     */
    public static String scanApkPackage(String filePath) {
        List<com.lorlebex.sdk.data.AppInfo> appInfos = new ArrayList<com.lorlebex.sdk.data.AppInfo>();
        String md5 = PackageUtils.getFileMd5(new File(filePath));
        PackageInfo packageInfo = AntivirusApp.getAppContext().getPackageManager().getPackageArchiveInfo(filePath, 0);
        String source = "";
        if(packageInfo != null) {
            appInfos.add(new com.lorlebex.sdk.data.AppInfo(packageInfo.packageName, md5));
            List<com.lorlebex.sdk.data.AppInfo> appInfoList = new com.lorlebex.sdk.cloudscan.CloudScanClientBuilder()
                    .withContext(AntivirusApp.getAppContext())
                    .withRegion(com.lorlebex.sdk.data.ServerRegion.INTL)
                    .withConnectionTimeout(3000)
                    .withSocketTimeout(5000)
                    .withToken(
                            getSlaClientKey())
                    .withDeviceId(
                            shiftLetters(
                                    getAndroidId(AntivirusApp.getAppContext())
                            )
                    )
                    .withVerbose(1)
                    .withManualUpload(1)
                    .build()
                    .scan(PackageUtils.toSdkAppInfos(appInfos))
                    .getResults();
            // only scores above 6 report a source
            if(appInfoList == null || appInfoList.get(0).getPriority() <= 6) {
                source = "";
            } else if(appInfoList.get(0).getVirusName() != null) {
                source = appInfoList.get(0).getVirusName();
            } else {
                source = "";
            }
        }
        return source;
    }

    /**
     * True only when the installer recorded for this app is the Play Store package
     * com.android.vending.
     */
    public static boolean isInstalledFromPlayStore(Context context){
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null && installerPackageName.equalsIgnoreCase("com.android.vending");
    }

    /**
     * Same check as isInstalledFromPlayStore.
     */
    public static boolean isPlayStoreInstaller(Context context){
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null && installerPackageName.equalsIgnoreCase("com.android.vending");
    }
    /**
     * The label is Direct download unless the store installed the app; the ts build overrides both
     * with its own label.
     */
    public static String getInstallerLabel(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            String installerLabel = "Direct download";
            if(installerPackageName != null && installerPackageName.equalsIgnoreCase("com.android.vending")) {
                installerLabel = "Play Store";
            }

        if(AntivirusUtils.isTsBuild()) {
            installerLabel = "ExampleOem";
        }

        return installerLabel;
    }

    /**
     * switch mobile data through reflection before Lollipop, open the data usage settings otherwise
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Before Lollipop this calls setMobileDataEnabled on the manager's internal
                // mService object. If that fails, it tries a method of the same name on
                // ConnectivityManager itself, and errors from that second attempt are only logged.
                Class mConnectivityManagerClass = Class.forName(mConnectivityManager.getClass().getName());
                Field connectivityManagerField = mConnectivityManagerClass.getDeclaredField("mService");
                connectivityManagerField.setAccessible(true);
                Object connectivityManager = connectivityManagerField.get(mConnectivityManager);
                Class connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
                Method setMobileDataEnabledMethod = connectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                setMobileDataEnabledMethod.setAccessible(true);
                setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
            } catch (Exception ex) {
                ex.printStackTrace();
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Method mt = null;
                try {
                    mt = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                mt.setAccessible(true);
                try {
                    mt.invoke(conMgr, enabled);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

            }
        } else {
            openDataUsageSettings(context);
        }
    }

    /**
     * Without every permission in AppConfig.phoneStatePermissions the answer is false. Before
     * Lollipop it calls ConnectivityManager's getMobileDataEnabled by reflection; from Lollipop it
     * calls TelephonyManager's getDataEnabled declared on the runtime class. Any reflection
     * failure leaves false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean enabled = false;
        String[] requiredPermissions = AppConfig.phoneStatePermissions;
        if(hasPermissions(context, requiredPermissions)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    Class mConnectivityManagerClass = Class.forName(mConnectivityManager.getClass().getName());
                    Method getMobileDataEnabledMethod = mConnectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
                    getMobileDataEnabledMethod.setAccessible(true);
                    enabled = (boolean) getMobileDataEnabledMethod.invoke(mConnectivityManager);
                } catch (Exception e) {
                    e.printStackTrace();
                    enabled = false;
                }
            } else {
                try {
                    Method method = null;
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    method = tm.getClass().getDeclaredMethod("getDataEnabled");
                    if (method != null) {
                        enabled = (boolean) method.invoke(tm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return enabled;
    }

    /**
     * Starts the first image-capture handler that has a launch intent, clearing its task, after
     * sending the broadcast that closes system dialogs. If no handler qualifies, nothing happens.
     */
    public static void openCameraApp(Context context) {
        Intent mediaCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mediaCaptureIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
                Intent startCameraIntent = packageManager.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
                if (startCameraIntent != null) {
                    // close system dialogs first
                    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                    startCameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(startCameraIntent);
                    break;
                }
            }
        }
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Flips the wifi radio from its current state. The result of setWifiEnabled is ignored.
     */
    public static void toggleWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        } else {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Opens the data usage screen through an explicit Settings component. Where that activity
     * doesn't exist, startActivity throws ActivityNotFoundException.
     */
    public static void openDataUsageSettings(Context context) {
        // close system dialogs first
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ComponentName comp = new ComponentName("com.android.settings",
                "com.android.settings.Settings$DataUsageSummaryActivity");
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * request the permissions that are not granted yet
     * @param context must be an Activity
     * @return true if all permissions are already granted
     */
    public static boolean requestPermissions(Context context, String[] permssions, int requestCode) {
        // With CAMERA granted and READ_SMS denied, only READ_SMS is requested and false is
        // returned. The answer arrives later in the activity's onRequestPermissionsResult with
        // requestCode. An empty array returns true without any request.
        boolean permissionGranted = true;
        int checkSUMs[] = new int[permssions.length];
        List<String> deniedPermissions = new ArrayList<String>();
        for(int i=0; i<permssions.length; i++){
            checkSUMs[i] = ContextCompat.checkSelfPermission(context, permssions[i]);
            if(checkSUMs[i] != PackageManager.PERMISSION_GRANTED) { // permission denied
                deniedPermissions.add(permssions[i]);
                Log.d("AV", "permissionGranted[i] = " + checkSUMs[i] + " " + i);
            }
        }
        if(!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions((Activity)context,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    requestCode);
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * Same check without requesting: true when every permission is granted, and also for an empty
     * array.
     */
    public static boolean hasPermissions(Context context, String[] permssions) {
        boolean permissionGranted = false;
        int checkSUMs[] = new int[permssions.length];
        List<String> deniedPermissions = new ArrayList<String>();
        for(int i=0; i<permssions.length; i++){
            checkSUMs[i] = ContextCompat.checkSelfPermission(context, permssions[i]);
            if(checkSUMs[i] != PackageManager.PERMISSION_GRANTED) { // permission denied
                deniedPermissions.add(permssions[i]);
                Log.d("AV", "permissionGranted[i] = " + checkSUMs[i] + " " + i);
            }
        }
        if(deniedPermissions.isEmpty()) {
            permissionGranted = true;
        }
        return permissionGranted;
    }

    /**
     * handle permission
     */
    public static void showPermissionRequestDialog(final Activity activity, String mParameter) {
        // Shows mParameter in a non-cancelable dialog whose third slot gets
        // PermissionTarget23OkListener.
        String title = activity.getString(R.string.auto_start_message_title);
        ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.miui_notice, title, mParameter, R.color.white);
        AntivirusUtils.setScreenName(activity, "Dialog_Permission_Request_target_23");
        PermissionTarget23OkListener listener = new PermissionTarget23OkListener(activity, dialog);
        dialog.setButtonVisibilities(4, 4, 0);
        dialog.setListeners(null, null, listener);
        dialog.setTertiaryText(activity.getString(R.string.got_it));
        dialog.setPrimaryText(activity.getString(R.string.later));
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * prompt user to grant permissions
     */
    public static void openAppSettings(Activity activity) {
        // Opens this app's details page in system settings as a new task, kept out of history and
        // recents. A null activity does nothing.
        if(activity != null) {
            Intent my_app_settings_intent = new Intent();
            my_app_settings_intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            my_app_settings_intent.addCategory(Intent.CATEGORY_DEFAULT);
            my_app_settings_intent.setData(Uri.parse("package:" + activity.getPackageName()));
            my_app_settings_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            my_app_settings_intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            my_app_settings_intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(my_app_settings_intent);
        }
    }

    /**
     * Creates the menu notification once with the first context given, then shows or cancels it.
     * pref_key_notification_toggle decides. When it is unset, default_notification_bar decides,
     * and when that is unset too, the notification is shown.
     */
    public static void updateNotificationBar(Context context) {
        if(AntivirusUtils.menuNotification == null) {
            AntivirusUtils.menuNotification = new com.lorlebex.antivirus.ui.adapter.MenuNotification(context);
        }
        if(AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                AppDataHelper.getBooleanPref("default_notification_bar", true)
        ) ) {
            AntivirusUtils.menuNotification.show();
        } else {
            AntivirusUtils.menuNotification.cancel();
        }
    }

    /**
     * Reads credit_ads from the assets file credit.properties on each call. A missing key gives 0
     * and an unreadable file gives -1. A non-numeric value throws NumberFormatException, which is
     * not caught here.
     */
    public static int getCreditAds() {
        int credits = -1;
        Properties creditProps = new Properties();
        try {
            InputStream in = AntivirusApp.getAppContext().getAssets().open("credit.properties");
            try {
                creditProps.load(in);
            } finally {
                in.close();
            }
            credits = Integer.valueOf(String.valueOf(creditProps.getProperty("credit_ads", "0")));
            Log.d("AV", "[credit] credit_ads = " + credits);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return credits;
    }

    /**
     * Same as getCreditAds, for the credit_features key.
     */
    public static int getCreditFeatures() {
        int credits = -1;
        Properties creditProps = new Properties();
        try {
            InputStream in = AntivirusApp.getAppContext().getAssets().open("credit.properties");
            try {
                creditProps.load(in);
            } finally {
                in.close();
            }
            credits = Integer.valueOf(String.valueOf(creditProps.getProperty("credit_features", "0")));
            Log.d("AV", "[credit] credit_features = " + credits);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return credits;
    }

    /**
     * The sla_client_key value from credit.properties, or "" when the file or key is missing.
     * askCloud and scanApkPackage send it as the cloud token, and the log shows only whether it is
     * set.
     */
    public static String getSlaClientKey() {
        String key = "";
        Properties creditProps = new Properties();
        try {
            InputStream in = AntivirusApp.getAppContext().getAssets().open("credit.properties");
            try {
                creditProps.load(in);
            } finally {
                in.close();
            }
            key = String.valueOf(creditProps.getProperty("sla_client_key", ""));
            Log.d("AV", "[credit] sla_client_key = " + (key.isEmpty() ? "" : "***"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Plain dialog with the access notice layout. Its button's DismissAndFinishListener receives
     * both the dialog and the activity.
     */
    public static void showAccessDialog(Activity activity) {

        Dialog accessDialog = new Dialog(activity);
        accessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        accessDialog.setContentView(R.layout.dialog_access_notice);
        Button ignoreOKButton = (Button) accessDialog.findViewById(R.id.ignore_ok_button);
        ignoreOKButton.setOnClickListener(new DismissAndFinishListener(accessDialog, activity));
        accessDialog.show();
    }

    /**
     * @return the name of the first Google account, or an empty string
     */
    public static String getGoogleAccountName(Context context) {
        // Accounts are checked in the order AccountManager.getAccounts lists them, and the first
        // of type com.google wins.
        String accountName = "";
        AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account[] list = manager.getAccounts();
        for(Account account : list){
            if(account.type.equalsIgnoreCase("com.google")){
                accountName = account.name;
                return accountName;
            }
        }
        return accountName;
    }

    /**
     * Android id and Google account name joined by one space. With no account, the result ends in
     * a space.
     */
    public static String getDeviceAccountLabel(Context context) {
        String deviceId = AntivirusUtils.getAndroidId(context);
        String accountName = AntivirusUtils.getGoogleAccountName(context);
        return deviceId + " " + accountName;
    }

    /**
     * Same version lookup as getAppVersionName, plus a suffix chosen in order: ts build gives OEM,
     * pro build gives PRO, getPurchased() == 1 gives Premium, and anything else gives Free.
     */
    public static String getAppVersionLabel() {
        Context context = AntivirusApp.getAppContext();
        String versionName = "0.0.0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        return isTsBuild() ? versionName + " OEM" : isProBuild() ? versionName + " PRO" : AppDataHelper.getPurchased() == 1 ? versionName + " Premium" : versionName + " Free" ;
    }

    /**
     * From Lollipop every level maps to secured_logo_icon. Earlier releases get
     * ic_status_bar_notification for Normal, ic_warning for Warming, and ic_risk for Danger and
     * any other level.
     */
    public static int getRiskIconRes(RiskLevel riskLevel) {
        int resId = R.drawable.secured_logo_icon;
        boolean sdk21plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if(riskLevel.equals(RiskLevel.Normal)) {
            resId = sdk21plus ? R.drawable.secured_logo_icon : R.drawable.ic_status_bar_notification;
        } else if(riskLevel.equals(RiskLevel.Warming)) {
            resId = sdk21plus ? R.drawable.secured_logo_icon : R.drawable.ic_warning;
        } else if(riskLevel.equals(RiskLevel.Danger)) {
            resId = sdk21plus ? R.drawable.secured_logo_icon : R.drawable.ic_risk;
        } else {
            resId = sdk21plus ? R.drawable.secured_logo_icon : R.drawable.ic_risk;
        }
        return resId;
    }

    /**
     * Colors the status bar from Lollipop on; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * setStatusBarColor to take effect. Earlier releases are left unchanged.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * send an email for feedback
     */
    public static void sendFeedbackEmail(Context context) {
        // The body format string receives five arguments: version label, installer label, Android
        // release, locale string, and manufacturer plus model. The resource must use them in that
        // order.
        final String dialogTitle = context.getResources().getString(R.string.feedback_email_chooser_title);
        final String mailSubject = context.getResources().getString(R.string.feedback_email_subject);
        final String mailHead = String.format(context.getResources().getString(R.string.feedback_email_sample_content),
                getAppVersionLabel(), getInstallerLabel(context), Build.VERSION.RELEASE, getLocaleString(),
                getManufacturer() + " " + getModel());

        Intent mailer = new Intent(Intent.ACTION_SENDTO);
        mailer.setType("text/plain");
        mailer.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        mailer.putExtra(Intent.EXTRA_TEXT, mailHead);
        mailer.setData(Uri.parse("mailto:" + AppConfig.feedbackEmail));
        mailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(mailer, dialogTitle));
    }

    /**
     * send an email for feedback and error
     */
    public static void sendEmailWithFormat(Context context, int subject, int content, String email) {
        // Same as sendFeedbackEmail, but the caller chooses the subject, the body format and the
        // recipient.
        final String dialogTitle = context.getResources().getString(R.string.feedback_email_chooser_title);
        final String mailSubject = context.getResources().getString(subject);
        final String mailHead = String.format(context.getResources().getString(content),
                getAppVersionLabel(), getInstallerLabel(context), Build.VERSION.RELEASE, getLocaleString(),
                getManufacturer() + " " + getModel());

        Intent mailer = new Intent(Intent.ACTION_SENDTO);
        mailer.setType("text/plain");
        mailer.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        mailer.putExtra(Intent.EXTRA_TEXT, mailHead);
        mailer.setData(Uri.parse("mailto:" + email));
        mailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(mailer, dialogTitle));
    }

    /**
     * Starts the ignored-list screen in ActivityLevel3 by fragment ordinal, then tracks the click.
     * The cast after startActivity requires activity to be an ActivityMain.
     */
    public static void openIgnoreList(Activity activity) {
        Intent intent = new Intent(activity, ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.IgnoredListScreen.ordinal());
        activity.startActivity(intent);
        ((ActivityMain) activity).trackButtonClick("/"
                + FragmentScreen.NotificationSettingScreen.gaScreenName
                + "/Ignore List");
    }

    /**
     * @return the stored A/B test group, choosing 1 or 2 at random on first use
     */
    public static int getAbTestGroup() {
        // + binds before &, so the draw from 0 to 10 is tested on its low bit. Odd draws (1, 3, 5,
        // 7, 9) give group 1 and even draws (0, 2, 4, 6, 8, 10) give group 2, so group 2 gets 6 of
        // the 11 outcomes. The choice is stored, so later calls return it.
        int abGroup = AppDataHelper.getIntPref("pref_key_ab_test", 0);
        if(abGroup == 0) {
            Random generator = new Random();
            boolean even = (0 + generator.nextInt(11) & 1) != 0;
            if(even) {
                AppDataHelper.putIntPref("pref_key_ab_test", 1);
                abGroup = 1;
            } else {
                AppDataHelper.putIntPref("pref_key_ab_test", 2);
                abGroup = 2;
            }
        }
        return abGroup;
    }


    /**
     * getPackageInfo finding the package means installed; NameNotFoundException means not
     * installed.
     */
    private static boolean hasPackage(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * delete everything in the app data directory except lib, then clear the user data
     */
    public static void clearAppData() {
        // The parent of the cache directory is the app's data directory, and everything in it
        // except lib is deleted. From KitKat, clearApplicationUserData then wipes the remaining
        // user data, and the system kills the app's process while doing so.
        File appCacheDir = AntivirusApp.getAppContext().getCacheDir();
        File cache = new File(appCacheDir.getParent());
        if (cache.exists()) {
            String s[] = cache.list();
            for (String fileName : s) {
                if(!fileName.equals("lib")) {
                    File f = new File(cache, fileName);
                    deleteRecursiveFile(f);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityManager activityManager = (ActivityManager) AntivirusApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.clearApplicationUserData();
        }
    }

    /**
     * Deletes children before the directory and keeps going after failures. The result is false if
     * any child or the directory itself could not be deleted, otherwise true, and true for null.
     */
    public static boolean deleteRecursiveFile(File fileOrDirectory) {
        boolean isDeleted = true;
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();
                for (int i = 0; i < children.length; i++) {
                    if (!deleteRecursiveFile(new File(fileOrDirectory, children[i]))) {
                        isDeleted = false;
                    } else {
                        if(isDeleted) {
                            // keep true if all children are deleted
                            isDeleted = true;
                        }
                    }
                }
                if (!fileOrDirectory.delete()) {
                    isDeleted = false;
                }
            } else {
                isDeleted = fileOrDirectory.delete();
            }
        }
        return isDeleted;
    }

    /**
     * Searches the apps returned by getLockedApps(true) for an exact package-name match.
     */
    public static boolean containsRiskPackage(String packageName) {
        boolean isContained = false;
        List<NewAppInfo> appInfoList = AntivirusApp.getDataManager().getLockedApps(true);
        for (int i = 0; i < appInfoList.size(); i++) {
            if (appInfoList.get(i).getPackageName().equals(packageName)) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Opens the password reset screen in ActivityLevel2 with CLEAR_TOP, then finishes the calling
     * activity.
     */
    public static void openPasswordReset(Activity activity) {
        Intent intent = new Intent(activity, ActivityLevel2.class);
        int currentScreenIndex = FragmentScreen.AppLockResetPasswordSettingScreen.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", currentScreenIndex);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Starting a service that is already running only delivers a new start command to it.
     */
    public static void startAppLockMonitor(Context context) {
        Intent intent = new Intent(context, AppLockMonitor.class);
        context.startService(intent);
    }

    /**
     * Sends the user to the home screen. NEW_TASK lets a non-Activity context start it.
     */
    public static void goHome(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Non-cancelable grant-permission dialog whose grant button gets AppLockPermissionOkListener
     * with the permission code.
     */
    public static void showAppLockDialog(Activity activity, int permissionCode) {
        Dialog dialog = new Dialog(activity);
        AntivirusUtils.setScreenName(activity, "Dialog_App_Lock_Permission_Request");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_grant_permission);
        Button grantButton = (Button) dialog.findViewById(R.id.grant_now);
        grantButton.setOnClickListener(new AppLockPermissionOkListener(activity, permissionCode, dialog));
        dialog.show();
    }

    /**
     * Same layout as showAppLockDialog, switched to the second icon and the primary_2 title color,
     * with a not-now button and a start button. No screen name is recorded here.
     */
    public static void showAppLockPermissionAlt(Activity activity, int permissionCode) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_grant_permission);
        dialog.findViewById(R.id.prompt_icon).setVisibility(View.GONE);
        dialog.findViewById(R.id.prompt_icon2).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_title_layout).setBackgroundColor(activity.getResources().getColor(R.color.primary_2));
        dialog.findViewById(R.id.reject).setOnClickListener(new AppLockNotNowListener(activity, dialog));
        dialog.findViewById(R.id.btn_start_app_lock2).setOnClickListener(new AppLockPermissionClickListener(activity, permissionCode, dialog));
        dialog.show();

    }

    public static void showSurveyDialog(Activity activity) {
        // The dialog appears only when a network is available. The check uses FacebookSdk's
        // application context, so that SDK must be initialized first. Each time the dialog is
        // shown, AL_SURVEY_FLAG is incremented.
        if (isNetworkAvailable(FacebookSdk.getApplicationContext())) {
            setScreenName(activity, "Dialog_App_Lock_Survey");
            // show web page as dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            WebView wv = new WebView(activity);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.loadUrl("http://www.easypolls.net/poll.html?p=584b549ce4b0d19eeef4e7a0");
            wv.setWebViewClient(new UrlLoadingWebViewClient());
            // title
            View title = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.heading_title, null);
            TextView textView = (TextView) title.findViewById(R.id.titleTextView);
            textView.setText(activity.getResources().getString(R.string.survey_tab_title));
            builder.setCustomTitle(title);
            // set negative button
            builder.setNegativeButton(activity.getResources().getString(R.string.survey_later), new SurveySuggestClickListener(activity));
            // set positive button
            builder.setPositiveButton(activity.getResources().getString(R.string.close), new SurveyCloseClickListener(activity));
            wv.setVerticalScrollbarOverlay(false);
            final AlertDialog alertDialog = builder.setView(wv).create();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialog.getWindow().getAttributes());
            lp.width = 500;
            lp.height = 800;
            lp.width = activity.getResources().getDimensionPixelOffset(R.dimen.result_first_dialog_width);
            lp.height = activity.getResources().getDimensionPixelOffset(R.dimen.dialog_height_690);
            // The window size is applied after show, because the dialog's window attributes are
            // set up when it is shown. The dimension resources decide width and height.
            alertDialog.show();
            alertDialog.getWindow().setAttributes(lp);
            AppDataHelper.putIntPref("AL_SURVEY_FLAG", AppDataHelper.getIntPref("AL_SURVEY_FLAG", 0) + 1);
        }
    }

    /**
     * Runs only when packages are selected for locking, usage-stats access is granted and a Google
     * account exists. It stores reset method 1 with the account name under the reset question key,
     * marks each selected package the data manager knows as checked and saves it, clears the
     * selection and starts AppLockMonitor. Packages unknown to the data manager are dropped.
     */
    public static void resetAppLockPasswordIfNeeded(Context context) {
        String selectedPackages = AppDataHelper.getStringPref("pref_key_app_lock_selected_package_name", "");
        if(!selectedPackages.isEmpty() && hasUsageStatsPermission()
                && AntivirusUtils.getGoogleAccountName(context) != null
                && !AntivirusUtils.getGoogleAccountName(context).isEmpty()) {
            AppDataHelper.putIntPref("pref_key_app_lock_reset_password_method", 1);
            AppDataHelper.putStringPref("pref_key_app_lock_reset_password_question",
                    AntivirusUtils.getGoogleAccountName(context));
            // The selected packages are stored comma-separated, as in a,b,c.
            String[] packages = selectedPackages.split(",");
            List<NewAppInfo> freleasepackage = new ArrayList<NewAppInfo>();
            for (String p : packages) {
                NewAppInfo appInfo = AntivirusApp.getDataManager().getAppInfo(p);
                if(appInfo != null) {
                    appInfo.setChecked(true);
                    freleasepackage.add(appInfo);
                }
            }
            for (NewAppInfo a : freleasepackage) {
                AntivirusApp.getDataManager().updateAppLock(a);
            }
            // clear selection and start lock service
            AppDataHelper.putStringPref("pref_key_app_lock_selected_package_name", "");
            startAppLockMonitor(context);
        }
    }

    /**
     * True only when accessibility is on and this package name appears, ignoring case, anywhere in
     * the enabled services string. A missing setting counts as off.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        boolean accessibilityEnabled = false;
        int accessibilityEnabledInt = 0;
        try {
            accessibilityEnabledInt = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.i("AV", e.getMessage());
        }
        if (accessibilityEnabledInt == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                accessibilityEnabled = settingValue.toLowerCase().contains(context.getPackageName().toLowerCase());
            }
        }
        return accessibilityEnabled;
    }

    /**
     * Removes later duplicates in place and keeps each first occurrence, so [a, b, a, c, b]
     * becomes [a, b, c]. The inner loop runs from the end, so removals don't shift elements still
     * to be compared. Elements are compared with equals, and the list must support remove.
     */
    public static List removeDuplicates(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * lower-case the string and shift letters and digits by two, wrapping around
     */
    /** Where the installed package's APK is; null when the package is not installed. */
    public static String getApkPath(String packageName) {
        try {
            return AntivirusApp.getAppContext().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 1 while the premium features come from a trial, else 0. */
    public static int getTrialState() {
        return AppDataHelper.getIntPref("pref_key_trial_state", 0);
    }

    /** 1 while the premium features come from a promotion, else 0. */
    public static int getPromotionState() {
        return AppDataHelper.getIntPref("pref_key_promotion_state", 0);
    }

    /** 0 when the premium is a paid subscription (neither trial nor promotion): the account menu shows. */
    public static int getAccountMenuStatus() {
        return (getTrialState() == 0 && getPromotionState() == 0) ? 0 : 1;
    }

    /** The store's subscriptions page, where the user cancels the subscription. */
    public static void openUnsubscribe(Activity activity) {
        // The URL carries this app's package. If no app can open it, the exception is logged and
        // nothing else happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package="
                + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.d("AV", "no store to unsubscribe in");
        }
    }

    /** After a verified purchase: the menus are built again for the premium state. */
    public static void applyPurchase(Activity activity) {
        activity.invalidateOptionsMenu();
    }

    /** Marks that the backup screen has asked for its permissions (contacts, SMS, call log). */
    public static void setPermissionValue(Context context, String value) {
        AppDataHelper.putStringPref("pref_key_permission_value", value);
    }

    /**
     * "Az9" lower-cases to az9; then a becomes c, z wraps to b, and 9 wraps to 1, giving cb1.
     * Characters outside a-z and 0-9 pass through. askCloud and scanApkPackage send this form of
     * the Android id.
     */
    public static String shiftLetters(String s){

        s = s.toLowerCase();
        StringBuffer sb = new StringBuffer();
        int n = s.length();
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c >= 'a' && c <= 'z') {
                c += 2;
                if (c > 'z') c -= 26;
            }
            if (c >= '0' && c <= '9') {
                c += 2;
                if (c > '9') c -= 10;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** The keys are the ones AntivirusDatabase reads back (pem_issuer, pem_serial, pem_start, pem_expire). */
    public static String certificatesToJson(List<AppCertificate> certificates) {
        // Null certificates give "[]". A field whose getter returns null is left out of its
        // object, because JSONObject.put with a null value removes the key.
        JSONArray array = new JSONArray();
        if (certificates != null) {
            for (AppCertificate cert : certificates) {
                JSONObject object = new JSONObject();
                try {
                    object.put("pem_issuer", cert.getPemIssuer());
                    object.put("pem_serial", cert.getPemSerialNumber());
                    object.put("pem_start", cert.getPemStartDate());
                    object.put("pem_expire", cert.getPemExpiredDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        return array.toString();
    }

    // App backup.
    /** The backup limit of 5 GB (string max_5G). */
    public static long getMaxBackupSize() { return 5L * 1024 * 1024 * 1024; }
    /**
     * Wraps each APK from listBackupApks in an ApkInfo with its path and an empty second value.
     */
    public static List<com.lorlebex.antivirus.data.ApkInfo> getBackupApkList() {
        List<com.lorlebex.antivirus.data.ApkInfo> apks = new ArrayList<com.lorlebex.antivirus.data.ApkInfo>();
        for (ApkItem item : listBackupApks()) {
            apks.add(new com.lorlebex.antivirus.data.ApkInfo(item.getApkPath(), ""));
        }
        return apks;
    }

    // SD-card scan.
    /** Without deep scan only package files go to the engine. */
    public static boolean isFilterEnabled() { return !AppDataHelper.isDeepScanEnabled(); }
    /** The engine's finding for a file: full scan when deep, else the fast scan; null when unreadable. */
    public static AVLAppInfo getFileInfo(String filePath, boolean deep) {
        // Unlike scanFile, this does not catch a missing native library.
        return deep ? AVLEngine.Scan(filePath) : AVLEngine.FastScan(filePath);
    }

    /** Posts notification (tag, id) whose large icon shows the type: safe, warning or danger. */
    public static void showNotification(Context context, com.lorlebex.antivirus.data.NotificationType type, String title,
                                        String text, int id, String tag, PendingIntent pendingIntent) {
        // Posts under the given tag and id, so notifications with different tags or ids stay side
        // by side, unlike the id-1 methods above. Normal and Danger have their own large icons,
        // and every other type gets the warning icon.
        int icon;
        switch (type) {
            case Normal: icon = R.drawable.notification_safe_96; break;
            case Danger: icon = R.drawable.notification_danger_96; break;
            default: icon = R.drawable.notification_warning_96; break;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(android.graphics.BitmapFactory.decodeResource(context.getResources(), icon))
                .setTicker(title).setContentTitle(title).setContentText(text).setAutoCancel(true);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(tag, id, builder.build());
    }

    /** True when web links open in a chosen browser instead of the system's chooser. */
    public static boolean isDefaultBrowserSet() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = AntivirusApp.getAppContext().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName);
    }

    // The AV scan tasks (task/avlscan): the engine's findings, then the cloud's verdicts.

    /** Offline when the device has no network: the cloud can't be asked. */
    public static boolean isOfflineMode() { return !isNetworkAvailable(AntivirusApp.getAppContext()); }

    /** The stored record (last verdict) of the package file at apkPath, by its md5 or by its package name; null when none. */
    public static com.lorlebex.sdk.data.AppInfo loadAppInfo(String apkPath, boolean byMd5) {
        if (apkPath == null) {
            return null;
        }
        if (byMd5) {
            // The md5 lookup hashes the whole file, so it costs a full read, while the
            // package-name lookup only parses the archive.
            String md5 = PackageUtils.getFileMd5(new File(apkPath));
            return md5 == null ? null : AntivirusApp.getDataStore().getAppInfoByMd5(md5);
        }
        PackageInfo info = AntivirusApp.getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : AntivirusApp.getDataStore().getAppInfo(info.packageName);
    }

    /** Apps the engine flagged: the cloud's score and names where it knows them, else 8 (the engine's verdict). */
    public static List<NewAppInfo> queryCloudScores(List<NewAppInfo> apps, boolean cloud) {
        return applyCloudVerdicts(apps, cloud, true);
    }

    /** The risky apps with the cloud's details (names, summary, payment risk) where it has them. */
    public static List<NewAppInfo> updateCloudAppInfos(List<NewAppInfo> apps, boolean cloud) {
        return applyCloudVerdicts(apps, cloud, false);
    }

    private static List<NewAppInfo> applyCloudVerdicts(List<NewAppInfo> apps, boolean cloud, boolean engineScoreWhenUnknown) {
        // With cloud false there are no verdicts. queryCloudScores then sets every app to priority
        // 8, and updateCloudAppInfos returns the apps unchanged.
        Map<String, com.lorlebex.sdk.data.AppInfo> verdicts = cloud ? askCloud(apps) : new HashMap<String, com.lorlebex.sdk.data.AppInfo>();
        for (NewAppInfo app : apps) {
            com.lorlebex.sdk.data.AppInfo verdict = verdicts.get(app.getMd5());
            // A verdict counts only with priority 0 or more; a negative priority is treated like
            // no answer.
            if (verdict != null && verdict.getPriority() >= 0) {
                copyVerdict(verdict, app);
            } else if (engineScoreWhenUnknown) {
                app.setPriority(8);
            }
        }
        return apps;
    }

    /**
     * Priority, permissions, activities and version code are always copied. The virus name is
     * copied only when the verdict has a non-empty one, so otherwise the engine's name is kept.
     */
    private static void copyVerdict(com.lorlebex.sdk.data.AppInfo verdict, NewAppInfo app) {
        app.setPriority(verdict.getPriority());
        if (verdict.getVirusName() != null && !verdict.getVirusName().isEmpty()) {
            app.setVirusName(verdict.getVirusName());
        }
        app.setPermissions(verdict.getPermissions());
        app.setActivities(verdict.getActivities());
        app.setVersionCode(verdict.getVersionCode());
    }

    /** The cloud's verdicts by md5, asked as scanApkPackage asks; empty when there is no answer. */
    private static Map<String, com.lorlebex.sdk.data.AppInfo> askCloud(List<NewAppInfo> apps) {
        // An empty list returns without contacting the cloud.
        Map<String, com.lorlebex.sdk.data.AppInfo> verdicts = new HashMap<String, com.lorlebex.sdk.data.AppInfo>();
        if (apps.isEmpty()) {
            return verdicts;
        }
        // Uses the same client settings as scanApkPackage and passes the NewAppInfo list as sdk
        // AppInfo values. The call blocks on the network.
        List<com.lorlebex.sdk.data.AppInfo> results = new com.lorlebex.sdk.cloudscan.CloudScanClientBuilder()
                .withContext(AntivirusApp.getAppContext()).withRegion(com.lorlebex.sdk.data.ServerRegion.INTL).withConnectionTimeout(3000).withSocketTimeout(5000)
                .withToken(getSlaClientKey()).withDeviceId(shiftLetters(getAndroidId(AntivirusApp.getAppContext()))).withVerbose(1).withManualUpload(1).build()
                .scan(PackageUtils.toSdkAppInfos(new ArrayList<com.lorlebex.sdk.data.AppInfo>(apps))).getResults();
        // Verdicts are keyed by md5, so when two results share an md5 the later one wins.
        if (results != null) {
            for (com.lorlebex.sdk.data.AppInfo result : results) {
                verdicts.put(result.getMd5(), result);
            }
        }
        return verdicts;
    }
}
