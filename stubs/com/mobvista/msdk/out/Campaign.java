// Stand-in for the Mobvista ads SDK campaign (com.mobvista.msdk.out.Campaign): one served ad.
package com.mobvista.msdk.out;

public class Campaign {
    private int type;
    private String iconUrl, imageUrl, appName, appDesc, adCall;

    public int getType() { return type; }
    public String getIconUrl() { return iconUrl; }
    public String getImageUrl() { return imageUrl; }
    public String getAppName() { return appName; }
    public String getAppDesc() { return appDesc; }
    public String getAdCall() { return adCall; }
}
