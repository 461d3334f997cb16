/*
 * Copies the APK of each package in the shared BackupData2 event to a backup folder on external
 * storage, one package at a time, and reports progress through that event. run drains the event's
 * package list, calling backupPackages with a one-element list for each name. It dispatches the
 * event before each copy with file and package cleared, during the copy with progress, and after
 * it with the file name and package set. Once the list is empty, the event is marked completed and
 * dispatched a last time.
 */
package com.lorlebex.antivirus.task.backup2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lorlebex.antivirus.task.BackgroundTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BackupApkTask extends BackgroundTask {
    List<String> pendingPackages = new ArrayList<>();
    Context context;

    public BackupApkTask(Context _context, BackupData2 data) {

        this.event = data;
        this.taskKey = "BackupApkTask";
        this.context = _context;

    }

    @Override
    public void run() {

        // This is the event's own list, not a copy, so each remove(0) below also shrinks the list
        // the event holds. setPackages must be called before run, since a null list fails on
        // size().
        pendingPackages = ((BackupData2) event).getPackages();

        event.setMessage("BackupApkTask Start");

        List<String> tempList = new ArrayList<>();

        while (pendingPackages.size() > 0) {

            ((BackupData2) event).setCurrentFile(null);
            ((BackupData2) event).setCurrentPackage(null);
            // A dispatch with both fields null marks the start of the next package, before its
            // copy begins.
            this.dispatch(event);

            tempList.clear();
            String pkgName = pendingPackages.get(0);
            pendingPackages.remove(0);
            // Passing one name at a time lets the event report each package's result separately.
            tempList.add(pkgName);

            String pkgLabel = backupPackages(context, tempList);
            ((BackupData2) event).setCurrentFile(pkgLabel);
            ((BackupData2) event).setCurrentPackage(pkgName);
            // The file name is empty if the package was not found or its APK could not be opened or copied.
            this.dispatch(event);
            try {
                // Short pause between packages. An interrupt is printed and the loop carries on.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        event.setCompleted(true);
        this.dispatch(event);

    }

    /**
     * Copies each package's APK to <external storage>/LorleBex/backup/<label without spaces>.apk
     * and returns the label of the last package copied. Exceptions are printed and the loop moves
     * on to the next package.
     */
    public String backupPackages(Context context, List<String> packageNames) {
        String sourceDir = "";
        String label = "";
        String path = Environment.getExternalStorageDirectory().toString() + "/LorleBex/backup";
        String dest = path;
        for (int i = 0; i < packageNames.size(); i++) {
            try {
                // Throws NameNotFoundException for a name the package manager does not know. The
                // outer catch prints it and skips the package, leaving label as it was: "" for a
                // one-element list.
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageNames.get(i), 0);
                sourceDir = app.publicSourceDir;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    String appLabel = app != null ? context.getPackageManager().getApplicationLabel(app).toString() : "unknown";
                    InputStream in = new FileInputStream(sourceDir);
                    // Only spaces are stripped, so labels that differ only by spaces share one
                    // backup file, and the later copy replaces the earlier one.
                    label = appLabel.replace(" ", "") + ".apk";

                    // Write the apk file
                    OutputStream out;
                    try {
                        out = new FileOutputStream(dest + "/" + label);
                    } catch (FileNotFoundException e) {
                        closeQuietly(in);
                        label = "";
                        // Rethrown so the outer FileNotFoundException handler prints it and moves
                        // on. The input stream is closed first because the finally block below is
                        // not reached from here.
                        throw e;
                    }

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    int count = 0;
                    int progress = 0;
                    ((BackupData2) event).setProgress(progress);
                    try {
                        // count is the number of read calls, each up to 1024 bytes, and progress
                        // rises by one every 12 reads. A 1 MiB APK read in full chunks takes 1024
                        // reads and gives 85 progress dispatches (1024 / 12 rounded down), so
                        // progress counts blocks, not a percentage.
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            count++;
                            if (count % 12 == 0) {
                                progress++;
                                ((BackupData2) event).setProgress(progress);
                                ((BackupData2) event).setCurrentPackage(packageNames.get(i));
                                this.dispatch(event);
                            }
                        }
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeQuietly(out);
                        // Removes the partial copy so that a failed backup leaves no truncated APK
                        // behind.
                        new File(dest + "/" + label).delete();
                        label = "";
                    } finally {
                        // Closing a file stream that is already closed has no effect, so on the
                        // success path these repeat the closes above without changing anything.
                        closeQuietly(in);
                        closeQuietly(out);
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return label;
    }

    /**
     * Prints a close failure instead of throwing it, so the cleanup in catch and finally blocks
     * never raises a second exception.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
