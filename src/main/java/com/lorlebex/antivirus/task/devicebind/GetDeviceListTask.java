/*
 * Fetches the signed-in user's device list from the server and mirrors it into the local data
 * store. run() stores fetchDeviceList's boolean on the DeviceBoundData event, marks the event
 * successful and done, and dispatches it. Success is set even when the fetch failed, so bound
 * carries the real outcome. fetchDeviceList posts the token, app package name and Android id as a
 * form and parses the JSON reply. It replaces the stored devices only when the server reports
 * success and returns at least one device.
 */
package com.lorlebex.antivirus.task.devicebind;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.data.DeviceInfo;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceListTask extends BackgroundTask {

    public GetDeviceListTask(DeviceBoundData event) {
        this.event = event;
        taskKey = "GetDeviceListTask";
    }

    @Override
    public void run() {
        boolean bound = fetchDeviceList();
        ((DeviceBoundData) event).setBound(bound);
        event.setSuccess(true);
        event.addLog("Device List");
        state = TaskState.COMPLETE;
        event.setDone(true);
        dispatch(event);
    }

    private boolean fetchDeviceList() {
        String token = AppDataHelper.getAccountToken();
        // A null token means nobody is logged in: no request is made and false is returned. An
        // empty token is still sent to the server.
        if (token == null) {
            Log.d("AV", "User does not login");
            return false;
        }
        Log.d("AV", "device list query");
        HttpPost post = new HttpPost(AppConstants.apiBaseUrl + "/serv/phonelist/");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("token", token));
        nameValuePairs.add(new BasicNameValuePair("appid", AntivirusApp.getAppContext().getPackageName()));
        nameValuePairs.add(new BasicNameValuePair("devid", AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())));

        try {
            // Form-encodes the three fields as UTF-8. The string that comes back is parsed as a
            // JSON object; text that is not a JSON object throws JSONException and leads to false.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            String result = PackageUtils.postWithDefaults(post);
            Log.d("AV", "device list result : " + result);
            JSONObject json = new JSONObject(result);
            // A missing success field counts as false.
            if (json.optBoolean("success")) {
                JSONArray jsonArray = json.getJSONArray("devicelist");
                List<DeviceInfo> devices = new ArrayList<DeviceInfo>();

                // Every field is required. A missing one throws JSONException before the stored
                // devices are touched.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String devid = jsonArray.getJSONObject(i).getString("devid");
                    String manufacturer = jsonArray.getJSONObject(i).getString("manufacturer");
                    String devtype = jsonArray.getJSONObject(i).getString("devtype");
                    String nickname = jsonArray.getJSONObject(i).getString("nickname");
                    String smallicon = jsonArray.getJSONObject(i).getString("smallicon");
                    String largeicon = jsonArray.getJSONObject(i).getString("largeicon");
                    String bcpid = jsonArray.getJSONObject(i).getString("bcpid");
                    String regid = jsonArray.getJSONObject(i).getString("regid");
                    // The reply carries no coordinates, so every device is stored at 0,0.
                    double lat = 0;
                    double lon = 0;
                    DeviceInfo deviceInfo = new DeviceInfo(devid, manufacturer, devtype, nickname, smallicon, largeicon, bcpid, regid, lat, lon);
                    devices.add(deviceInfo);
                }
                // An empty list leaves the stored devices untouched but still returns true. A
                // non-empty list replaces them all, e.g. three stored and two returned leaves two.
                if (jsonArray.length() > 0) {
                    // delete all entries
                    AntivirusApp.getDataStore().clearDevices();
                }
                for (DeviceInfo deviceInfo : devices) {
                    AntivirusApp.getDataStore().insertDevice(deviceInfo);
                }
                return true;
            } else {
                return false;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after an encoding or JSON error. All of these happen before clearDevices, so the
        // stored devices are unchanged.
        return false;
    }
}
