package com.lorlebex.antivirus;

import android.content.Context;

import com.lorlebex.antivirus.utils.CampaignData;
import com.lorlebex.antivirus.utils.Utility;

import java.io.IOException;
import java.util.Properties;

/**
 * App-wide state of the older screens: the install campaign (assets/aux.properties) that is
 * reported once per install.
 */
public class ApplicationState {
    private CampaignData campaignData;

    public void init(Context context) {
        campaignData = AntivirusApp.getCampaignData();
        if (campaignData == null) {
            campaignData = new CampaignData();
            Properties props = new Properties();
            try {
                props.load(context.getAssets().open("aux.properties"));
                campaignData.source = props.getProperty("referral", "no-referral");
                campaignData.campaignName = props.getProperty("campaign", "engineering-debug");
                campaignData.content = props.getProperty("content", "example-internal");
                campaignData.medium = props.getProperty("medium", "n-a");
                Utility.saveCampaignData(campaignData);
            } catch (IOException e) {
                e.printStackTrace();
            }
            AntivirusApp.setCampaignData(campaignData);
        }
    }

    public CampaignData getCampaignData() {
        return campaignData;
    }
}
