package com.lorlebex.antivirus.utils;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends one device-state report per instance on its own thread; every value is fixed at
 * construction.
 */
final class SendBackThread extends Thread {
    final String regId;
    final String bcpId;
    final String msgId;
    final double latitude;
    final double longitude;
    final double latitudeLast;
    final double longitudeLast;
    final float accuracy;
    final double battery;
    final String provider;
    final String address;
    final String action;
    HttpClient httpClient = new DefaultHttpClient();
    HttpResponse response;
    String responseBody = "";

    SendBackThread(final String regId, final String bcpid, final String msgid, final double latitude, final double longitude, final double latitudeLast, final double longitudeLast, final float accuracy, final double battery, final String provider, final String address, final String action) {
        this.regId = regId;
        this.bcpId = bcpid;
        this.msgId = msgid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeLast = latitudeLast;
        this.longitudeLast = longitudeLast;
        this.accuracy = accuracy;
        this.battery = battery;
        this.provider = provider;
        this.address = address;
        this.action = action;
    }

    // Posts the device state back to the server in reply to a push message
    @Override
    public void run() {
        // Any failure, network or JSON, is printed and swallowed, so a report that fails is simply
        // lost and never retried.
        try {
            HttpPost postRequest = new HttpPost(AntivirusUtils.getServerUrl() + "/serv/gcm/sendback/");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("regid", regId));
            nameValuePairs.add(new BasicNameValuePair("bcpid", bcpId));
            nameValuePairs.add(new BasicNameValuePair("msgid", msgId));

            JSONObject data = new JSONObject();
            // Numbers go out as strings; for example a latitude of 37.5 is sent as "37.5".
            data.put("latitude", Double.toString(latitude));
            data.put("longitude", Double.toString(longitude));
            data.put("latitude_last", Double.toString(latitudeLast));
            data.put("longitude_last", Double.toString(longitudeLast));
            data.put("accuracy", Float.toString(accuracy));
            data.put("battery", Double.toString(battery));
            // A null provider or address removes that key from the JSON instead of sending a null
            // value.
            data.put("provider", provider);
            data.put("address", address);
            data.put("device_id", AntivirusUtils.getAndroidId(AntivirusApp.getAppContext()));
            data.put("action", action);
            // The whole JSON travels as one form field named data, next to regid, bcpid and msgid.
            nameValuePairs.add(new BasicNameValuePair("data", data.toString()));

            Log.d("AV", nameValuePairs.toString());
            Log.d("AV", data.toString());

            postRequest.setHeader("User-Agent", System.getProperty("http.agent"));
            postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
            response = httpClient.execute(postRequest);

            if (response != null) {
                // responseBody keeps its empty default unless a response arrives.
                responseBody = EntityUtils.toString(response.getEntity());
                Log.d("AV", "response=" + responseBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
