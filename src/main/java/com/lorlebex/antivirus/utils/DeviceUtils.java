package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.utils.systemio.TLRunningAppProcessInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Facts about the phone the app runs on.
 */
public class DeviceUtils {

    /**
     * The SMS/call-log API level the backup can use: 0 on a device without telephony (no SMS or
     * call log to back up), else the platform API level.
     */
    public static int getSmsApiVersion() {
        PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return 0;
        }
        return Build.VERSION.SDK_INT;
    }

    /** Colours the status bar (API 21 and up) with the given colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
    /**
     * The running app processes read from /proc (Android 5.1 on lists only this app's own through
     * ActivityManager): pid, process name, and resident size (VmRSS, KB) as total size. Processes
     * whose entries can't be read (other apps' on newer releases) are left out.
     */
    public static List<TLRunningAppProcessInfo> getRunningAppProcesses() {
        List<TLRunningAppProcessInfo> list = new ArrayList<TLRunningAppProcessInfo>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return list;
        }
        for (File dir : dirs) {
            if (!dir.getName().matches("\\d+")) {
                continue;
            }
            try {
                String[] cmdline = readLines(new File(dir, "cmdline"), "\0");
                // App processes are named after their package, e.g. com.example.app:remote.
                if (cmdline.length == 0 || !cmdline[0].matches("[A-Za-z]\\w*(\\.[A-Za-z]\\w*)+(:[\\w.]+)?")) {
                    continue;
                }
                TLRunningAppProcessInfo info = new TLRunningAppProcessInfo();
                info.pid = Integer.parseInt(dir.getName());
                info.processName = cmdline[0];
                for (String line : readLines(new File(dir, "status"), "\n")) {
                    if (line.startsWith("VmRSS:")) {
                        info.setTotalSize(Long.parseLong(line.replaceAll("\\D", "")));
                    }
                }
                list.add(info);
            } catch (IOException | RuntimeException e) {
                // not readable: left out
            }
        }
        return list;
    }

    private static String[] readLines(File file, String separator) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String text = out.toString("UTF-8").trim();
            return text.isEmpty() ? new String[0] : text.split(separator);
        } finally {
            in.close();
        }
    }
}
