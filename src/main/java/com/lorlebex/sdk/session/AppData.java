package com.lorlebex.sdk.session;

import android.content.Context;

import com.lorlebex.sdk.data.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The apps the SDK has sent for a scan, by md5, so that md5s the service answers with can be
 * turned back into app records.
 */
public class AppData {

    private final Map<String, AppInfo> byMd5 = new HashMap<String, AppInfo>();

    public AppData(Context context) {
    }

    /** Nothing to load: the records come with each scan (putAll). */
    public void init(Context context) {
    }

    public synchronized void putAll(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            if (app.getMd5() != null && app.getMd5().length() > 0) {
                byMd5.put(app.getMd5().toLowerCase(Locale.US), app);
            }
        }
    }

    /** Null when no app with this md5 was sent. */
    public synchronized AppInfo getByMd5(String md5) {
        return md5 == null ? null : byMd5.get(md5.toLowerCase(Locale.US));
    }
}
