/*
 * Processes submitted APKs one by one on the IntentService worker thread, scanning each with the
 * engine from Utility.initEngine. When the scan returns a result and the record reports it exists
 * on the server, the record is marked finished and saved. Otherwise it is handed to its own
 * ApkUploadThread. parseUploadResponse turns a server reply into a success flag.
 */
package com.lorlebex.antivirus.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.findmydevice.DeviceRegistry;
import com.lorlebex.sdk.LORLEBEX;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepAuditUploadService extends IntentService {

    /**
     * A shared field, overwritten for each APK in the loop, so it ends holding the last scan
     * response.
     */
    String scanResult;

    public DeepAuditUploadService() {
        super("DeepAuditUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent, which a restarted service can receive, gives an empty action and runs the
        // normal, non-resume path.
        String action = intent != null ? intent.getStringExtra("action_category") : "";

        List<ApkInfo> apkList = Utility.getSubmittedApks();

        LORLEBEX lorlebex = Utility.initEngine(this);

        if (apkList != null && apkList.size()>0 ) {

            for (ApkInfo apk : apkList) {

                if( "APK_UPLOAD_RESUME".equals(action) && apk.getUploadProgress()>0){
                    // on resume, skip apks whose upload has already started
                    continue;
                }else{
                    //First step, scan the apk file
                    scanResult = lorlebex.Scan(apk.getPath());
                    apk.setScanResponse(scanResult);

                    // A null scan result always goes on to upload, whatever existsOnServer
                    // reports.
                    if (scanResult!=null && apk.existsOnServer()) {
                        //apk exists in server
                        apk.setUploadState(UploadState.finish);
                        apk.setUploadPending(false);
                        apk.setServerResult(scanResult);
                        apk.setStatus(1);
                        Utility.updateApkInfo(apk);
                        continue;
                    }
                }

                String id = DeviceRegistry.getDeviceId(this);


                //second step, upload the apk file
                ApkUploadThread uploadThread = new ApkUploadThread(this, apk, id);
                uploadThread.start();
            }
        }
    }

    /**
     * Returns true only when the reply parses as JSON with success set to true. Malformed text, a
     * missing success key or any other exception gives false and logs an error.
     */
    public static boolean parseUploadResponse(String response) {
        boolean isSucess = true;
        try {
            JSONObject jObj = new JSONObject(response);

            boolean success = jObj.getBoolean("success");

            if(!success) {
                isSucess = false;
            }

        } catch (JSONException e) {
            Log.e("AV", "DeepAudit Upload Parsing error - " + e.toString());
            isSucess = false;
        }catch(Exception e){
            Log.e("AV", "DeepAudit Upload Error");
            isSucess = false;
        }

        return isSucess;
    }


}
