/*
 * Runs as a started service that watches the external storage root for new files and folders and
 * records them against a package name. onCreate sets up the root list and an unstarted
 * DetectThread, and onStartCommand starts it, replacing a thread that has already been used with a
 * fresh one. scanForNewFiles lists entries up to two levels below each root. Its first run only
 * stores a baseline. Later runs pass each entry missing from the previous snapshot to reportFile,
 * which strips the root prefix and saves the rest through Utility unless it lies under one of the
 * ignored top-level folders.
 */
package com.lorlebex.sdcard.residue;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.lorlebex.antivirus.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppFolderDetect extends Service {

    private DetectThread scanThread;
    List<String> rootPaths;
    ActivityManager activityManager;

    /**
     * Paths from the last scan; fileCount holds how many there are, and a fileCount of 0 means no
     * baseline exists yet.
     */
    List<String> knownFiles;
    int fileCount;
    /**
     * Prefixes compared with the path left after the root is removed; the check is case-sensitive.
     */
    private String[] ignoredDirs = {"/Android/", "/Alarms/", "/Data/", "/Download/", "/DCIM/",
            "/Documents/" , "/Music/", "/Movies/", "/Pictures/", "/Ringtones/" };

    // Compares the entries two levels below each root path with the last snapshot
    // and records the new ones for the given package.
    static void scanForNewFiles(AppFolderDetect detect, String packageName) {
        List<String> currentFiles = new ArrayList<String>();
        int count = 0;
        for (String rootPath : detect.rootPaths) {
            // For a root holding folder A with entries a and b, the list gets A/a, A/b and then A
            // itself; an empty folder or a plain file adds only its own path.
            for (String childPath : listChildPaths(rootPath)) {
                List<String> grandChildPaths = listChildPaths(childPath);
                if (grandChildPaths.size() > 0) {
                    for (String grandChildPath : grandChildPaths) {
                        currentFiles.add(grandChildPath);
                        count++;
                    }
                }
                currentFiles.add(childPath);
                count++;
            }
        }

        // A count of 0, for example from an empty storage root, makes the next scan count as the
        // baseline again.
        if (detect.fileCount == 0) {
            detect.fileCount = count;
            for (String path : currentFiles) {
                detect.knownFiles.add(path);
            }
        } else {
            List<String> newEntries = new ArrayList<String>();
            for (String path : currentFiles) {
                if (!detect.knownFiles.contains(path)) {
                    // Directories are reported with a trailing "/", so their stored key ends in
                    // "/".
                    if (new File(path).isDirectory()) {
                        new StringBuilder().append(packageName).append(" ").append(path).append("/");
                        detect.reportFile(packageName, path + "/");
                        newEntries.add("0:" + path);
                        continue;
                    }
                    new StringBuilder().append(packageName).append(" ").append(path);
                    detect.reportFile(packageName, path);
                    newEntries.add("1:" + path);
                }
            }
            // The snapshot is replaced by the current listing, so each new entry is reported once
            // and entries that have disappeared are simply dropped.
            detect.fileCount = count;
            detect.knownFiles = new ArrayList<String>();
            for (String path : currentFiles) {
                detect.knownFiles.add(path);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind and the service is used only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        knownFiles = new ArrayList<String>();
        fileCount = 0;
        List<String> rootPaths = new ArrayList<String>();

        new StringBuilder("Environment.getExternalStorageDirectory() = ")
                .append(Environment.getExternalStorageDirectory());

        rootPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());

        this.rootPaths =  rootPaths;
        scanThread = new DetectThread(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A Thread can be started only once, so a thread that has already run is interrupted and
        // replaced before start.
        if (scanThread.getState() != Thread.State.NEW) {
            scanThread.interrupt();
            scanThread = new DetectThread(this);
        }

        scanThread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With root /storage/emulated/0, the path /storage/emulated/0/Foo/bar/ gives the key
     * /Foo/bar/, which is saved, while /storage/emulated/0/DCIM/x gives /DCIM/x, which is skipped.
     * A path containing no root leaves the key empty, and nothing is saved.
     */
    final void reportFile(String packageName, String filePath) {

        String commonPrefix = "";

        for (String rootPath : rootPaths) {
            if (filePath.contains(rootPath)) {
                commonPrefix = filePath.replace(rootPath, "");
            }
        }

        new StringBuilder().append(packageName).append(" ").append(commonPrefix);


        if (!commonPrefix.isEmpty()) {

            boolean pass = false;
            for (String dir : ignoredDirs) {
                if (commonPrefix.startsWith(dir)) {
                    pass = true;
                }
            }

            if (!pass) {
                Utility.saveKeyValueToDb(packageName, commonPrefix);
            }
        }

	}

	/**
	 * Returns the absolute paths of the direct children of dirPath, or an empty list when it is
	 * not a directory or cannot be read.
	 */
	static List<String> listChildPaths(String dirPath) {
		List<String> list = new ArrayList<String>();
		File dir = new File(dirPath);
		File[] childFiles = dir.listFiles();
		if (childFiles != null) {
			for (File childFile : childFiles) {
				list.add(childFile.getAbsolutePath());
			}
		}
		return list;
	}
	
}
