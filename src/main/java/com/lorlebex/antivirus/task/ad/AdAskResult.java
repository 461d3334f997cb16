package com.lorlebex.antivirus.task.ad;

import com.lorlebex.antivirus.data.AdInfo;
import com.lorlebex.antivirus.b.a.BaseEvent2;

import java.util.List;

/**
 * Event passed when the ad server response comes back.
 *
 */
public class AdAskResult extends BaseEvent2 {
    /**
     * Null until AdAskTask sets it. It then holds either fresh or stored ads.
     */
    List<AdInfo> ads;

    public AdAskResult(String key) {
        super(key);
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    public List<AdInfo> getAds() {
        return ads;
    }
}
