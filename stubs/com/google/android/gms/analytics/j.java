// Stand-in for the Google Analytics SDK: the event builder under its obfuscated name.
package com.google.android.gms.analytics;

import java.util.Map;

public class j extends HitBuilders.EventBuilder {
    @Override
    public j a(String category) {
        setCategory(category);
        return this;
    }

    @Override
    public j b(String action) {
        setAction(action);
        return this;
    }

    @Override
    public j c(String label) {
        setLabel(label);
        return this;
    }

    @Override
    public j d(String campaign) {
        setCampaignParamsFromUrl(campaign);
        return this;
    }

    public j a(long value) {
        setValue(value);
        return this;
    }

    public Map<String, String> a() {
        return build();
    }
}
