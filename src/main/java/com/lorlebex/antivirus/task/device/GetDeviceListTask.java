/*
 * Fetches the signed-in account's device list from the server and replaces the locally stored
 * devices with it. run calls queryDeviceList, stores its boolean in the DeviceListResult, marks
 * the task complete and posts the result once, with done set. Without an account token,
 * queryDeviceList returns false and makes no request. Otherwise it posts the token, the package
 * name and the Android id as a UTF-8 form and parses the JSON reply. Only when success is true and
 * every entry parses does it swap the stored devices for the new ones.
 */
package com.lorlebex.antivirus.task.device;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.data.DeviceInfo;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceListTask extends AppTask {
    public GetDeviceListTask(DeviceListResult info) {
        result = info;
        key = "GetDeviceListTask";
    }

    @Override
    public void run() {
        // The result is posted only once, after the query ends; unlike the other device tasks,
        // there is no start post.
        boolean isSuccess = queryDeviceList();
        ((DeviceListResult) result).setSuccess(isSuccess);
        result.log("Device List");

        state = TaskState.COMPLETE;
        result.setDone(true);
        postResult(result);
    }

    private boolean queryDeviceList() {
        String token = AppDataHelper.getAccountToken();
        boolean isSuccess = false;
        // A null token means no login, so the method returns false without touching the network or
        // the stored devices.
        if (token == null) {
            Log.d("AV", "User does not login");
        } else {
            Log.d("AV", "device list query");
            HttpPost postRequest = new HttpPost(AppConfig.BASE_URL + "/serv/phonelist/");
            // A raw list; it holds only BasicNameValuePair entries, which UrlEncodedFormEntity
            // takes as name-value pairs.
            List nameValuePairs = new ArrayList();

            nameValuePairs.add(new BasicNameValuePair("token", token));
            nameValuePairs.add(new BasicNameValuePair("appid", AntivirusApp.getAppContext().getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("devid", AntivirusUtils.getAndroidId(AntivirusApp.getAppContext())));
            try {
                postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                String jsonStr = PackageUtils.postWithDefaults(postRequest);
                Log.d("AV", "device list result : " + jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                // optBoolean gives false when the key is missing or cannot be read as a boolean,
                // so such a reply counts as failure.
                boolean success = obj.optBoolean("success");
                if (success) {
                    // getJSONArray throws if devicelist is missing. That ends up in the
                    // JSONException branch below, so the method returns false.
                    JSONArray listArray = obj.getJSONArray("devicelist");
                    List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
                    for (int i = 0; i < listArray.length(); i++) {
                        // getString throws on any missing field. That aborts the loop and reports
                        // failure before the stored devices are touched.
                        String devid = listArray.getJSONObject(i).getString("devid");
                        String manufacturer = listArray.getJSONObject(i).getString("manufacturer");
                        String devtype = listArray.getJSONObject(i).getString("devtype");
                        String nickname = listArray.getJSONObject(i).getString("nickname");
                        String smallicon = listArray.getJSONObject(i).getString("smallicon");
                        String largeicon = listArray.getJSONObject(i).getString("largeicon");
                        String bcpid = listArray.getJSONObject(i).getString("bcpid");
                        String regid = listArray.getJSONObject(i).getString("regid");
                        // Latitude and longitude start at 0.0 because the list reply carries no
                        // location.
                        DeviceInfo device = new DeviceInfo(devid, manufacturer, devtype, nickname, smallicon,
                                largeicon, bcpid, regid, 0.0, 0.0);
                        devices.add(device);
                    }
                    // Clearing happens only for a non-empty list, and only after every entry has
                    // parsed. For example, {"success":true,"devicelist":[]} clears nothing and
                    // inserts nothing, yet the method still returns true, so the old devices stay
                    // in place.
                    if (listArray.length() > 0) {
                        AntivirusApp.getDataManager().clearDevices();
                    }
                    for (DeviceInfo device : devices) {
                        AntivirusApp.getDataManager().insertDevice(device);
                    }
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                isSuccess = false;
            } catch (JSONException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        // Starts as false; only the fully parsed success path sets it to true.
        return isSuccess;
    }
}
