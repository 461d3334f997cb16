/*
 * Holds the source, name, medium and content of an install campaign, built from stored JSON, from
 * a map of utm_ parameters or from four strings. toJson writes the same keys the JSON constructor
 * reads, and toString turns the fields into a tracking link whose form depends on the source.
 */
package com.lorlebex.antivirus.utils;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignData {
    final String debugSource = "engineering-debug";
    final String directInstallSource = "direct-apk-install";
    final String internalSource = "lorlebex-internal";
    final String mainWebSource = "lorlebex-main-web";
    final String playStoreSource = "google-play-store";
    public String campaignName;
    public String content;
    public String medium;
    public String source;

    /**
     * Fields are read in the order source, name, medium, content; a missing key makes getString
     * throw and the remaining fields stay null, so JSON lacking medium leaves both medium and
     * content null.
     */
    public CampaignData(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.source = jSONObject.getString("source");
            this.campaignName = jSONObject.getString("name");
            this.medium = jSONObject.getString("medium");
            this.content = jSONObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CampaignData(String source, String campaignName, String medium, String content) {
        this.source = source;
        this.campaignName = campaignName;
        this.medium = medium;
        this.content = content;
    }

    public String toString() {
        // Source matching ignores case, and field values are inserted without URL encoding.
        if ("lorlebex-main-web".equalsIgnoreCase(this.source)) {
            return "https://downloads.example/antivirus-latest.apk?" + "utm_source=" + this.source + "&utm_medium=direct_apk&utm_campaign=" + this.campaignName;
        } else if ("google-play-store".equalsIgnoreCase(this.source)) {
            // The store link carries its utm parameters inside a single referrer value, so = and &
            // are written percent-encoded as %3D and %26.
            return "https://play.google.com/store/apps/details?id=com.lorlebex.antivirus&referrer=utm_source%3D" + this.source + "%26utm_medium%3D" + this.medium + "%26utm_content%3D" + this.content + "%26utm_campaign%3D" + this.campaignName;
        } else {
            return "http://dummysite.com/?utm_source=" + this.source + "&utm_medium=" + this.medium + "&utm_content=" + this.content + "&utm_campaign=" + this.campaignName;
        }
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // put with a null value removes the key, so any null field is left out of the result.
            jSONObject.put("source", this.source);
            jSONObject.put("name", this.campaignName);
            jSONObject.put("medium", this.medium);
            jSONObject.put("content", this.content);
            Log.v("AV", jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public CampaignData() {
    }

    /**
     * Any utm_ key missing from the map leaves the matching field null.
     */
    public CampaignData(Map<String, String> map) {
        this(map.get("utm_source"), map.get("utm_campaign"), map.get("utm_medium"), map.get("utm_content"));
        Log.w("AV", "create campaign data from " + map.get("utm_source"));
    }
}
