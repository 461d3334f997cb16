/*
 * Background thread that reports a message id to the server's sendback path, together with
 * location, battery and device data. run() posts three plain form fields plus a "data" field that
 * holds a JSON object built from the remaining constructor values, then stores and logs the reply.
 * Each instance owns its own HttpClient. Every exception, including JSON errors, is caught and
 * printed.
 */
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
 * Sends the message id and the device's location and battery information back to the server.
 */
final class GcmSendBackThread extends Thread {
    final String registrationId;
    final String bcpId;
    final String messageId;
    /**
     * Current and last coordinates travel separately, as latitude/longitude and as
     * latitude_last/longitude_last.
     */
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
    /**
     * Remains empty if posting fails or no response arrives.
     */
    String responseBody = "";


    GcmSendBackThread(String registrationId, String bcpId, String messageId, double latitude, double longitude, double latitudeLast, double longitudeLast,
                      float accuracy, double battery, String provider, String address, String action) {
        this.registrationId = registrationId;
        this.bcpId = bcpId;
        this.messageId = messageId;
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

    public void run() {
        try {
            HttpPost httpPost = new HttpPost(AntivirusUtils.getServerUrl() + "/serv/gcm/sendback/");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("regid", this.registrationId));
            nameValuePairs.add(new BasicNameValuePair("bcpid", this.bcpId));
            nameValuePairs.add(new BasicNameValuePair("msgid", messageId));

            // Numbers become strings before they go in, so a latitude of 12.5 is stored as "12.5"
            // rather than as a JSON number.
            JSONObject data = new JSONObject();

            data.put("latitude", Double.toString(latitude));
            data.put("longitude", Double.toString(longitude));
            data.put("latitude_last", Double.toString(latitudeLast));
            data.put("longitude_last", Double.toString(longitudeLast));
            data.put("accuracy", Float.toString(accuracy));
            data.put("battery", Double.toString(battery));
            // org.json drops a key whose value is null, so a null provider or address is simply
            // absent from the payload.
            data.put("provider", provider);
            data.put("address", address);
            // The device id is read from the application context at send time rather than passed
            // in.
            data.put("device_id", AntivirusUtils.getAndroidId(AntivirusApp.getAppContext()));
            data.put("action", action);

            // The JSON travels as one URL-encoded form value, not as the request body itself.
            nameValuePairs.add(new BasicNameValuePair("data", data.toString()));

            // Logs the full form, location included, at debug level.
            Log.d("AV", nameValuePairs.toString());
            Log.d("AV", data.toString());

            httpPost.setHeader("User-Agent", System.getProperty("http.agent"));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // Uses the same agent value as the header, taken from the http.agent system property.
            this.httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));

            // execute() blocks this thread until the server answers or an exception ends run().
            this.response = this.httpClient.execute(httpPost);
            if (null != this.response) {
                this.responseBody = EntityUtils.toString(response.getEntity());
                Log.d("AV", "response=" + this.responseBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
