/*
 * Background thread that posts a device id and an email as a UTF-8 form to the server's enroll
 * path and keeps the reply. Call start() so the blocking request runs off the caller's thread; the
 * response fields are set only inside run(). Every failure is caught and printed, leaving
 * responseBody at its empty default.
 */
package com.lorlebex.antivirus.utils;

import android.util.Log;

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

final class EnrollThread extends Thread {
    final String deviceId;
    final String email;
    HttpClient httpClient = new DefaultHttpClient();
    HttpResponse response;
    /**
     * Stays empty if the request throws or returns no response.
     */
    String responseBody = "";


    EnrollThread(String deviceId, String email) {
        this.deviceId = deviceId;
        this.email = email;
    }

    public void run() {
        try {

            // The server base comes from AntivirusUtils.getServerUrl(), with "/fmd/enroll/"
            // appended.
            HttpPost httpPost = new HttpPost(AntivirusUtils.getServerUrl() + "/fmd/enroll/");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("devid", deviceId));
            nameValuePairs.add(new BasicNameValuePair("email", email));

            httpPost.setHeader("User-Agent", System.getProperty("http.agent"));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // The agent string from the http.agent property is set both as a header and as a
            // client parameter.
            this.httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));

            this.response = this.httpClient.execute(httpPost);
            if (null != this.response) {
                this.responseBody = EntityUtils.toString(response.getEntity());
                Log.d("AV", this.responseBody);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
