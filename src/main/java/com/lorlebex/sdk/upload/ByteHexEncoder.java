package com.lorlebex.sdk.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorlebex.sdk.data.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hex encoding, and the interest list: the apps whose packages the service asked for, kept until
 * each is uploaded in the app's preferences, where the app's ask and upload tasks keep it too.
 */
public class ByteHexEncoder {

    private static final String KEY_INTEREST_LIST = "interest_list";

    /** Lower-case hex, two digits per byte. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE);
    }

    public static synchronized List<AppInfo> getInterestList(Context context) {
        List<AppInfo> list = new ArrayList<AppInfo>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(KEY_INTEREST_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AppInfo app = new AppInfo(o.optString("packageName"), o.optString("md5"));
                app.setApkPath(o.optString("apkPath", null));
                app.setSize(o.optLong("size"));
                list.add(app);
            }
        } catch (JSONException e) {
            Log.d("TL", "[interest] - parsing error");
        }
        return list;
    }

    public static synchronized void setInterestList(Context context, List<AppInfo> apps) {
        JSONArray array = new JSONArray();
        try {
            for (AppInfo app : apps) {
                JSONObject o = new JSONObject();
                o.put("packageName", app.getPackageName());
                o.put("md5", app.getMd5());
                o.put("apkPath", app.getApkPath());
                o.put("size", app.getSize());
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs(context).edit().putString(KEY_INTEREST_LIST, array.toString()).apply();
    }

    /** Takes the uploaded md5 off the interest list. */
    public static synchronized void markUploaded(Context context, String md5) {
        List<AppInfo> list = getInterestList(context);
        List<AppInfo> rest = new ArrayList<AppInfo>();
        for (AppInfo app : list) {
            if (!app.getMd5().equalsIgnoreCase(md5)) rest.add(app);
        }
        setInterestList(context, rest);
        Log.d("TL", "uploaded " + md5 + ", interest list size: " + rest.size());
    }
}
