/*
 * Scans the files listed under external storage with the AVL engine and records flagged ones as
 * risks. run lists the files, dispatches the total, categorizes them, then scanFiles walks the
 * list, skipping symlinks, media and document MIME types and, when the filter is on, invalid APKs,
 * dispatching the event after every file so progress can be tracked. Files scoring 8 or more go
 * into infectedFiles, the data store and the event. run holds avEngineBusy until the final
 * dispatch and ends by showing a notification that opens the scan screen.
 */
package com.lorlebex.antivirus.task.sdscan;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.avl.engine.AVLAppInfo;
import com.avl.engine.AVLEngine;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NotificationType;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDScanTask extends BackgroundTask {

    /**
     * Holds MAX_VALUE until run replaces it with the listed file count.
     */
    int fileCount = Integer.MAX_VALUE;
    int scannedCount = 0;
    File root = null;
    /**
     * Number of parts in root's absolute path split on "/"; for example "/storage/emulated/0"
     * splits into "", storage, emulated and 0, giving 4, which listFilePaths receives with root.
     */
    int rootDepth = 0;
    String virusName = null;
    Context context;
    Map<String, String> infectedFiles = new HashMap<String, String>();

    public SDScanTask(SDScanResult event) {
        // Field initializers run before this body, so root is null here and is set to the external
        // storage directory.
        if (root == null) {
            root = Environment.getExternalStorageDirectory();
        }
        this.event = event;
        taskKey = "SDScanEvent";
        rootDepth = root.getAbsolutePath().split("/").length;

        context = event.getContext();
    }

    @Override
    public void run() {
        // Marks the engine busy for the whole scan, so an AVUpdateTask started meanwhile reports
        // stored versions instead of updating.
        AntivirusApp.avEngineBusy = true;
        Log.d("AV", "root = " + root.getAbsolutePath());
        List<String> files = AntivirusUtils.listFilePaths(root, rootDepth);
        fileCount = files.size();
        ((SDScanResult) event).setTotalFiles(fileCount);
        ((SDScanResult) event).setFiles(files);
        // First dispatch, before completion, gives listeners the total and the file list.
        dispatch(event);

        AntivirusUtils.categorizeFiles(context, files);


        scannedCount = scanFiles(files);

        event.setComplete(true);
        event.setMessage("found " + infectedFiles.size() + " virus");

        // Set before the final dispatch so listeners see the task as complete when they get the
        // event.
        state = TaskState.COMPLETE;
        dispatch(event);

        AntivirusApp.avEngineBusy = false;
        AntivirusApp.appLockEnabled = false;

        showScanNotification();
    }

    public int scanFiles(List<String> files) {
        // Risky files from earlier scans are wiped first, so the stored list reflects only this
        // scan's finds.
        AntivirusApp.getDataStore().clearSdCardRiskyFiles();
        for (String filePath : files) {
            File file = new File(filePath);
            // Counted before any skip, so skipped files still advance progress; with 10 files of
            // which 3 are images, scannedFiles still reaches 10.
            scannedCount++;
            ((SDScanResult) event).setScannedFiles(scannedCount);
            try {
                // An IOException from the symlink check is only logged, and the file then goes
                // through the remaining checks.
                if (AntivirusUtils.isSymlink(file)) {
                    Log.d("AV", "skip symlink: " + file.getAbsolutePath());
                    dispatch(event);
                    continue;
                }
            } catch (IOException e) {
                Log.d("AV", e.getLocalizedMessage());
            }

            // Media, text and office documents are skipped by MIME prefix. A null or unreadable
            // type lets the file through.
            String mime = AntivirusUtils.guessMimeType(filePath);
            Log.d("AV", "MIME: " + filePath + " " + AntivirusUtils.guessMimeType(filePath));
            if (mime != null &&
                    (
                            mime.startsWith("image/") ||
                                    mime.startsWith("audio/") ||
                                    mime.startsWith("video/") ||
                                    mime.startsWith("text/") ||
                                    mime.startsWith("application/pdf") ||
                                    mime.startsWith("application/msword") ||
                                    mime.startsWith("application/vnd.ms-") ||
                                    mime.startsWith("application/vnd.openxmlformats-officedocument") ||
                                    mime.startsWith("application/vnd.oasis.opendocument")
                    )
                    ) { // skip those
                dispatch(event);
                continue;
            }


            // With the filter on, only files that pass isValidApk reach the engine.
            if (AntivirusUtils.isFilterEnabled()) {
                if (!PackageUtils.isValidApk(filePath)) {
                    dispatch(event);
                    Log.d("AV", "ignore " + filePath);
                    continue;
                }
            }

            AVLAppInfo info = null;
            try {
                info = AVLEngine.Scan(filePath);

            } catch (UnsatisfiedLinkError ule) {
                ule.printStackTrace();
            }

            virusName = null;
            if (info != null) {
                virusName = info.getVirusName();
            }

            if (virusName != null) {
                // A non-empty name from getFileInfo replaces the engine's name before scoring.
                String myVirusName = AntivirusUtils.getFileInfo(filePath, false).getVirusName();

                if (myVirusName != null && !myVirusName.isEmpty()) {
                    virusName = myVirusName;
                }

                // The score is taken from the name before stripLeadingDigit produces the stored
                // name; names scoring below 8 are logged but never recorded.
                int score = AntivirusUtils.scoreFromChar(virusName);
                virusName = AntivirusUtils.stripLeadingDigit(virusName);
                Log.d("AV", "VirusName: " + virusName + " score => " + score);

                if (score >= 8) {
                    infectedFiles.put(filePath, virusName);
                    ((SDScanResult) event).setVirusNames(infectedFiles);
                    AntivirusApp.getDataStore().insertSdCardRiskyFile(filePath, virusName);
                    // The SDRisk row is deleted and reinserted on each hit so its value is the
                    // running count, for example "3" after the third flagged file.
                    AntivirusApp.getDataStore().deleteRisk(RiskType.SDRisk);
                    Risk risk = new Risk(RiskType.SDRisk, String.valueOf(infectedFiles.size()));
                    AntivirusApp.getDataStore().insertRisk(risk);
                }
            }
            Log.d("AV", "~~~~scanning file: " + filePath + " virusName => " + virusName);
            event.setMessage("Scanning " + filePath);
            dispatch(event);
        }

        // With no hits, an SDRisk left from an earlier scan is removed too.
        if (infectedFiles.size() == 0) {
            AntivirusApp.getDataStore().deleteRisk(RiskType.SDRisk);
            AntivirusApp.getDataStore().clearSdCardRiskyFiles();
        }
        // On a first run this equals files.size(), since each loop pass increments it once.
        return scannedCount;
    }

    private void showScanNotification() {
        AntivirusApp.setNotificationsEnabled(false);

        Intent intent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", AVFragment.SDScanScreen.ordinal());
        intent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 6);


        Intent intentL1 = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
        intentL1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentL1.putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());

        // Builds a back stack with the level-1 risk screen under the level-2 SD scan screen;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // extras are current.
        PendingIntent pendingIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intentL1)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        // Warning or normal notification is chosen only by whether this scan flagged any file.
        if (infectedFiles.size() > 0) {
            AntivirusUtils.showNotification(context, NotificationType.Warming,
                    context.getResources().getString(R.string.app_name),
                    context.getResources().getString(R.string.notify_has_threats_message),
                    0, "", pendingIntent);
        } else {
            AntivirusUtils.showNotification(context, NotificationType.Normal,
                    context.getResources().getString(R.string.app_name),
                    context.getResources().getString(R.string.notify_no_threats_message),
                    0, "", pendingIntent);
        }
    }
}
