/*
 * Runs one scan of the external storage directory on the IntentService worker thread and reports
 * progress to the ResultReceiver passed in the intent's "receiver" extra. onHandleIntent first
 * counts the files to send a maximum and then sets up the scan engine. walkDir then recurses
 * through the tree, skipping symlinks and files whose header bytes mark them as JPEG, GIF or PNG,
 * and records each flagged path in infectedFiles. When the walk ends, the findings are handed to
 * AntivirusApp as ApkItems, the engine is released, a notification is posted and MSG_DONE carries
 * the count of findings.
 */
package com.lorlebex.antivirus;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.MimeTypeDetector;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.LORLEBEX;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SDCardScanService extends IntentService {

    /**
     * Passed by the no-argument constructor to IntentService, which uses it to name its worker
     * thread.
     */
    private static String TAG = "SDCardScanService";

    /**
     * Set from the intent at the start of onHandleIntent; every progress and completion message
     * goes through it, so it must be assigned before any send.
     */
    ResultReceiver resultReceiver;
    LORLEBEX engine;
    /**
     * Starts at Integer.MAX_VALUE, is replaced by the pre-count in onHandleIntent, and is later
     * replaced again by the number of regular files walkDir actually visited.
     */
    int totalFiles = Integer.MAX_VALUE;
    final int maxDepth = 5;
    Timer timer = new Timer();

    /**
     * Result codes for the receiver: MSG_MAX carries the "Max" file count, MSG_SCANNING a
     * "scanningPath", MSG_INFECTED no bundle, and MSG_DONE a "virusMapSize".
     */
    static int MSG_MAX = 100;
    static int MSG_SCANNING = 200;
    static int MSG_INFECTED = 500;
    static int MSG_DONE = 600;

    /**
     * Maps each absolute file path to the engine's non-null scan result for that file; a path
     * appears at most once as a key.
     */
    Map<String, String> infectedFiles = new HashMap<String, String>();

    public SDCardScanService(String name) {
        super(name);
    }

    public SDCardScanService() {
        super(TAG);
    }

    /**
     * Static, so it is shared by every recursion level. The caller increments it before descending
     * into a subdirectory, and walkDir decrements it on each return path, so it tracks the current
     * nesting.
     */
    static int walkDepth = 0;

    /**
     * Scans the files below the given directory and returns how many files were found.
     */
    private int walkDir(final File dirFile) {
        // Counts regular files below dirFile, including image files that are later skipped, and
        // adds the counts returned by the nested calls.
        int iFiles = 0;

        if(engine==null) {
            walkDepth--;
            return iFiles;
        }
        if(dirFile==null) {
            walkDepth--;
            return iFiles;
        }

        new StringBuilder("walking ").append(dirFile.getAbsolutePath()).append(", depth:").append(walkDepth);
        // listFiles returns null for an unreadable path or one that is not a directory; both that
        // case and an empty directory end this level with a count of zero.
        File[] arrFiles = dirFile.listFiles();
        if (arrFiles == null || arrFiles.length == 0) {
            walkDepth--;
            return iFiles;
        } else {
            for (File fileItem : arrFiles) {
                if(fileItem==null) {
                    walkDepth--;
                    continue;
                }

                try {
                    // Symlinked entries are neither followed nor scanned. If the check throws, the
                    // entry falls through and is handled as an ordinary file or directory.
                    if(com.lorlebex.antivirus.utils.AntivirusUtils.isSymlink(fileItem)) {
                        new StringBuilder("skip symlink: ").append(fileItem.getAbsolutePath());
                        continue;
                    }
                } catch (IOException e) {
                    e.getLocalizedMessage();
                }

                if (fileItem.isDirectory()) {
                    // The starting directory is depth 0 and each subdirectory adds one. If
                    // walkDepth is already 20, the increment makes it 21, the check fails, the
                    // subdirectory is skipped and the counter is put back, so at most 20 nested
                    // levels are walked.
                    walkDepth++;
                    if (walkDepth <= 20)
                        iFiles += walkDir(fileItem);
                    else
                        walkDepth--;
                } else {
                    iFiles++;
                    final String filePath = fileItem.getAbsolutePath();
                    // The type comes only from the file's first 16 bytes, so the file name and
                    // extension play no part in the image skip below.
                    String fileMimeType = detectMimeType(filePath);

                    new StringBuilder("MIME: ").append(filePath).append(" ").append(detectMimeType(filePath));

                    if("image/jpeg".equals(fileMimeType) || "image/gif".equals(fileMimeType) || "image/png".equals(fileMimeType)) {
                        continue;
                    }

                    // A non-null result means the engine flagged the file. The receiver is told
                    // which path is being scanned before it gets the infection notice for that
                    // same file.
                    String result = engine.Scan(filePath);
                    new StringBuilder("~~~~scanning file: ").append(filePath).append(" => ").append(result);
                    Bundle bScanning = new Bundle();
                    bScanning.putString("scanningPath", filePath);
                    resultReceiver.send(MSG_SCANNING, bScanning);
                    if (result != null) {
                        infectedFiles.put(filePath, result);
                        resultReceiver.send(MSG_INFECTED, null);
                    }
                }
            }

        }

        walkDepth--;
        return iFiles;
    }

    /**
     * Reads up to 16 header bytes. If the file is missing, unreadable or shorter than 16 bytes,
     * the unread part of the buffer stays zero and the buffer is still passed to the detector. The
     * stream is closed in finally whenever it was opened.
     */
    private static String detectMimeType(String filepath) {
        byte[] fileHead = new byte[16];
        InputStream is = null;
        try {
            is = new FileInputStream(filepath);
            is.read(fileHead);
        } catch (Exception e) {
        }
        finally {
            if(is!=null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

        return MimeTypeDetector.detect(fileHead);
    }


    /**
     * Wraps each path and result pair in an ApkItem and publishes the list through AntivirusApp;
     * the list follows HashMap iteration order, not scan order.
     */
    private static void uploadResults(Map<String, String> sdcardViruses) {
        List<ApkItem> sdcardItems = new ArrayList<ApkItem>();
        for(Map.Entry<String, String> dictPair : sdcardViruses .entrySet()) {
            ApkItem tmpItem = new ApkItem(dictPair.getKey(), dictPair.getValue());
            sdcardItems.add(tmpItem);
        }

        AntivirusApp.setSdcardItems(sdcardItems);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If the intent has no receiver, the first send throws. The catch block then skips its
        // final message because resultReceiver is null.
        resultReceiver = intent.getParcelableExtra("receiver");
        try {
            File sdFilePath = Environment.getExternalStorageDirectory();
            new StringBuilder("~~~~~~sc card scan root: ").append(sdFilePath);
            // The pre-count only sizes the receiver's progress maximum; walkDir's own count
            // replaces it after the walk.
            totalFiles = Utility.countFiles(sdFilePath);
            new StringBuilder("~~~~~~totalSDFiles: ").append(totalFiles);

            Bundle maxData = new Bundle();
            maxData.putInt("Max", totalFiles);
            resultReceiver.send(SDCardScanService.MSG_MAX, maxData);
            // MSG_MAX has already gone out by this point, so a failed initialisation is reported
            // as a MSG_DONE that follows it.
            engine = Utility.initEngine(getApplicationContext());
            // Without an engine the event is still logged, and the caller is told the scan is
            // done without posting a result notification.
            if(engine==null) {
                Log.w("AV", "avla engien failed to init, scan cancelled");
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("sd scan", "cancelled");
                Utility.logEvent("local_apk_scan", paramMap);
                Bundle cancelled = new Bundle();
                cancelled.putInt("virusMapSize", 0);
                resultReceiver.send(SDCardScanService.MSG_DONE, cancelled);
                return;
            }

            // The walk is timed in milliseconds, and the difference is logged under "elapse" for
            // the same event name that the cancelled path uses.
            long startTs = System.currentTimeMillis();
            new StringBuilder("~~~~~~start walkDir: ").append(totalFiles);
            walkDepth = 0;
            totalFiles = walkDir(sdFilePath);
            long endTs = System.currentTimeMillis();
            new StringBuilder("~~~~~~total scan elapse: ").append(endTs - startTs);

            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("elapse", endTs - startTs + "");
            Utility.logEvent("local_apk_scan", paramMap);

            uploadResults(infectedFiles);

            // The engine is released before the notification work. Because the field is set to
            // null here, the check in finally does not call Release a second time.
            if(engine!=null) {
                engine.Release();
                engine = null;
            }

            // notify the user of the scan result
            if(infectedFiles.size()==0) {
                // A stored last-scan timestamp of 0 opens ScanActivity; any other value opens
                // ActivityLevel1. Both get "sd_card_scan" = "success", which ScanActivity turns
                // into a toast.
                int firstTimeScan = Utility.getLastScanTimestamp()==0 ? 1 : 0;
                Intent i = new Intent(AntivirusApp.getContext(), firstTimeScan ==1 ? ScanActivity.class : com.lorlebex.antivirus.ui.screen.ActivityLevel1.class);
                i.putExtra("sd_card_scan", "success");
                // Both outcomes post with notification id 102, so a newer SD card result replaces
                // an older one.
                Utility.showNotification(102, getString(R.string.scan_SD_card_result_safe), getString(R.string.scan_SD_card_result_safe_detail),
                        R.drawable.notification_safe_96, i);

            } else {
                Intent i = new Intent(AntivirusApp.getContext(), InfectedApkListActivity.class);
                Utility.showNotification(102, getString(R.string.scan_SD_card_result_danger), getString(R.string.scan_SD_card_result_danger_detail),
                        R.drawable.notification_danger_96, i);

            }

            Bundle res = new Bundle();
            res.putInt("virusMapSize", infectedFiles.size());
            resultReceiver.send(SDCardScanService.MSG_DONE, res);
        } catch(Exception ex) {
            ex.printStackTrace();
            if(resultReceiver!=null) {
                Bundle res = new Bundle();
                res.putInt("virusMapSize", infectedFiles.size());
                resultReceiver.send(SDCardScanService.MSG_DONE, res);
            }
        } finally {
            if(engine!=null) {
                engine.Release();
                engine = null;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;  // client cannot bind to the service
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
