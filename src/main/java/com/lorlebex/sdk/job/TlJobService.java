/*
 * Runs a scheduled job that checks each stored file entry against a server by md5 on a background
 * thread: entries the server reports missing are uploaded, and the rest are removed from the
 * stored list. onStartJob picks the region from preferences, builds both endpoint URLs and starts
 * the worker, then returns true so the job stays open. onStopJob and the worker share the worker's
 * stopped flag and its monitor. The flag ends the loop between entries, and the monitor keeps the
 * worker from calling jobFinished once a stop has been recorded.
 */
package com.lorlebex.sdk.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BatteryUtils;
import unnamed.MissingFileEntry;
import unnamed.Region2;
import unnamed.ReportHub;
import unnamed.UploadClient;

@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
public class TlJobService extends JobService {
    public Context context;
    public Region2 region;
    public String missingUrl;
    public String collectUrl;
    private MissingFileUploader uploader;

    @Override
    public boolean onStartJob(JobParameters params) {
        context = this;
        SharedPreferences sp = context.getSharedPreferences(
                "lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE);
        // A missing key reads as 0; 1 selects CHN, and 0 or any other value selects INTL.
        int productZone = sp.getInt("client_region", 0);
        if (productZone == 1) {
            region = Region2.CHN;
        } else if (productZone == 0) {
            region = Region2.INTL;
        } else {
            region = Region2.INTL;
        }

        if (region == Region2.CHN) {
            missingUrl = com.lorlebex.antivirus.AppConfig.slaBaseUrl + "/missing/";
            collectUrl = com.lorlebex.antivirus.AppConfig.slaBaseUrl + "/collect_v2";
        } else {
            missingUrl = com.lorlebex.antivirus.AppConfig.slaBaseUrl + "/missing/";
            collectUrl = com.lorlebex.antivirus.AppConfig.slaBaseUrl + "/collect_v2";

        }
        // Kept in a field so onStopJob can reach the running worker.
        uploader = new MissingFileUploader(params);
        uploader.start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A local copy so the null check and the later calls see the same thread object.
        MissingFileUploader current = uploader;
        if (current != null) {
            // Setting the flag under the worker's monitor pairs with the synchronized block at the
            // end of run, so once this returns the worker will not call jobFinished itself.
            synchronized (current) {
                current.stopped = true;
            }
            current.interrupt();
        }
        jobFinished(params, false);
        // False asks the scheduler not to reschedule the job.
        return false;
    }

    public final class MissingFileUploader extends Thread {
        public JobParameters params;
        private volatile boolean stopped;

        public MissingFileUploader(JobParameters params) {
            this.params = params;
        }

        @Override
        public final void run() {

            // This snapshot drives the loop; removals below change a freshly loaded copy, not this
            // list.
            List<MissingFileEntry> entries = BatteryUtils.loadMissingEntries(TlJobService.this.context);
            if (entries.size() > 0) {
                UploadClient client = new UploadClient(
                        TlJobService.this.context,
                        30000, 50000);
                for (MissingFileEntry entry :entries) {
                    // The flag is only checked between entries, so a request already in progress
                    // runs until it ends or the interrupt cuts it short.
                    if (stopped) {
                        break;
                    }
                    try {
                        if (client.isMissing(TlJobService.this.missingUrl + entry.md5)) {
                            new StringBuilder("Missing md5 ").append(entry.md5);
                            File file = new File(entry.path);

                            // Sanity check
                            if (!file.exists()) {
                                // A file deleted since it was recorded is skipped but stays in the
                                // stored list.
                                continue;
                            }

                            Map<String, String> params = new HashMap<>();

                            params.put("md5", entry.md5);

                            Map<String, File> files = new HashMap<>();
                            files.put("file", file);

                            // Sends the md5 as a form field plus the file to collectUrl; the
                            // returned status only feeds the message below.
                            int uploadStatus = client.upload(
                                    params, file.getName(), file,
                                    collectUrl);
                            new StringBuilder("Uploaded ").append(entry.name)
                                    .append(", ")
                                    .append(entry.md5).append(", ")
                                    .append(uploadStatus);
                        } else {
                            // Not missing on the server: drop it from the stored list
                            Context ctx = TlJobService.this.context;
                            String md5 = entry.md5;
                            new StringBuilder("removing interest of md5: ").append(md5);
                            // Reloads the stored list and drops the first case-insensitive md5
                            // match, e.g. stored [a, B, c] with md5 "b" becomes [a, c]; the break
                            // is required because continuing a for-each after remove throws
                            // ConcurrentModificationException.
                            List<MissingFileEntry> stored = BatteryUtils.loadMissingEntries(ctx);
                            for (MissingFileEntry storedEntry : stored) {
                                if (storedEntry.md5.equalsIgnoreCase(md5)) {
                                    stored.remove(storedEntry);
                                    break;
                                }
                            }
                            BatteryUtils.saveMissingEntries(ctx, stored);
                        }
                    } catch (Exception e) {
                        new StringBuilder("Upload failed: ").append(entry.md5);

                    }
                }
                // Receives the original snapshot, including entries just removed from storage;
                // reached only when the list was not empty.
                ReportHub.getInstance(TlJobService.this.context).reportTask.handleEntries(entries);

            }
            synchronized (this) {
                if (!stopped) {
                    TlJobService.this.jobFinished(params, false);
                }
            }
        }

    }
}
