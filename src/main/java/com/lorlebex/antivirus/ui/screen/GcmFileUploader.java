package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Background thread that posts a captured file, with the stored device registration id and email,
 * as a multipart form, then signals the camera activity.
 */
class GcmFileUploader extends Thread {
    final LockCameraActivity activity;
    final String filePath;
    HttpClient httpClient = new DefaultHttpClient();
    /**
     * Read once when the uploader is built; empty when no id was stored.
     */
    final String regId = AppDataHelper.getStringPref("gcm_device_register_id", "");
    final String email = AppDataHelper.getAccountEmail();

    GcmFileUploader(LockCameraActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    public void run() {
        try {
            Thread.sleep(200);
            HttpPost httppost = new HttpPost(AntivirusUtils.getServerUrl() + "/serv/gcm/sendback/");
            MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
            multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartEntity.addTextBody("email", email);
            multipartEntity.addTextBody("regid", regId);
            multipartEntity.addPart("file", new FileBody(new File(filePath)));
            httppost.setEntity(multipartEntity.build());
            HttpResponse response = httpClient.execute(httppost);
            if (response != null) {
                Log.d("AV", "jsonResponse = " + EntityUtils.toString(response.getEntity()));
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or a network error, is only printed. The run
            // still continues to the handler message.
            e.printStackTrace();
        }

        // Sent on success and on failure alike, so the activity gets message 0 once every upload
        // attempt ends.
        activity.handler.sendEmptyMessage(0);
    }
}
