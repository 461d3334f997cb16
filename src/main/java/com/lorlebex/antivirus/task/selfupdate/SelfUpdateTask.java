/*
 * Downloads an update APK from the URL in the shared result and shows the progress in a
 * notification. When the download finishes, it updates the notification so a tap opens the
 * installer, and it also launches the installer directly. Every stage reuses the same notification
 * id, so each notify replaces the previous notification. The result event is marked finished and
 * posted on both the success path and the failure path.
 */
package com.lorlebex.antivirus.task.selfupdate;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.AppTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SelfUpdateTask extends AppTask {

    Activity activity;

    /**
     * The activity is read from the result here, so setActivity must be called before the task is
     * constructed. A null activity makes run fail at the first getSystemService call, outside the
     * try block.
     */
    public SelfUpdateTask(SelfUpdateResult result) {
        this.result = result;
        key = "SelfUpdateTask";
        activity = result.getActivity();
    }

    @Override
    public void run() {

        String url = ((SelfUpdateResult)result).getUrl();

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);
        builder.setContentTitle(activity.getResources().getString(R.string.self_update_downloadapp)).setContentText(activity
                        .getResources().getString(R.string.self_update_downloadapp))
                .setSmallIcon(R.drawable.ic_stat_atb);
        Notification notification = builder.build();
        // Send the notification.
        notificationManager.notify(105, notification);

        /**** to download ****/
        HttpURLConnection c = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.connect();
            // getContentLength returns -1 when the size is unknown. In that case percent stays 0
            // and no progress updates are shown.
            int totalSize = c.getContentLength();

            String PATH = Environment.getExternalStorageDirectory() + "/download/";
            File file = new File(PATH);
            file.mkdirs();
            File outputFile = new File(file, "app-oemads-update.apk");
            // Any earlier download is removed, so the stream always writes a fresh file.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            fos = new FileOutputStream(outputFile);

            is = c.getInputStream();
            long totalRead = 0;
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            int lastPercent = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                totalRead += bytesRead;
                // totalRead is a long, so totalRead*100 cannot overflow. Example: with a total of
                // 5,000,000 bytes and 1,000,000 bytes read, 100,000,000/5,000,000 gives 20.
                int percent = totalSize > 0 ? (int) (totalRead * 100 / totalSize) : 0;
                // The notification is refreshed only after at least 20 more points of progress.
                // lastPercent keeps the actual value reached, for example 21, so the next refresh
                // needs 41 or more.
                if (percent - lastPercent >= 20) {
                    builder.setProgress(100, percent, false);
                    Notification notificationDown = builder.build();
                    // Send the notification.
                    notificationManager.notify(105, notificationDown);
                    Log.d("AV", "[downloading apk] " + percent);
                    lastPercent = percent;
                }
                fos.write(buffer, 0, bytesRead);
            }
            // Closing here flushes the file before the installer reads it. The finally block
            // closes the streams again and ignores any errors from that second close.
            fos.close();
            is.close();

            ((SelfUpdateResult)result).setResultCode(1);

            /**** download successful, alert user to install ****/
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(new File(PATH + "app-oemads-update.apk")),
                    "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT updates any existing matching PendingIntent
            // with this intent's extras instead of creating a second one.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, installIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // setProgress(0, 0, false) removes the progress bar from the reused notification.
            builder.setContentIntent(pendingIntent)
                    .setContentTitle(activity.getResources().getString(R.string.selfupdate_haddownload))
                    .setContentText(activity.getResources().getString(R.string.selfupdate_install_hint))
                    .setProgress(0, 0, false).setSmallIcon(R.drawable.ic_stat_done);

            Notification toInstall = builder.build();
            notificationManager.notify(105, toInstall);

            /**** for auto install ****/
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(PATH + "app-oemads-update.apk")),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If starting the installer throws, the catch block overwrites the result code with
            // -1, even though the file was fully downloaded.
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure ends up here, including a malformed URL, a connection error or a write
            // error. The same notification then shows a failure message instead of the progress
            // bar.
            Log.e("UpdateAPP", "Update error! " + e.getMessage());

            ((SelfUpdateResult)result).setResultCode(-1);
            // If download fails, update the notification
            builder.setContentTitle("Download failed")
                    .setContentText(activity.getResources().getString(R.string.self_update_downloadapp_error))
                    .setProgress(0, 0, false).setSmallIcon(R.drawable.ic_stat_done).setAutoCancel(true);
            Notification failedNotification = builder.build();
            notificationManager.notify(105, failedNotification);

        } finally {
            if (fos != null) {
                try { fos.close(); } catch (Exception ignored) { }
            }
            if (is != null) {
                try { is.close(); } catch (Exception ignored) { }
            }
            if (c != null) {
                c.disconnect();
            }
        }

        // This runs after both the success path and the failure path, so callers always receive
        // the event along with its result code.
        result.setFinished(true);
        postResult(result);
    }

}
