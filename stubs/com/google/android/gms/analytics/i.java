// Stand-in for the Google Analytics SDK: an obfuscated hit builder that carries campaign data.
package com.google.android.gms.analytics;

import java.util.Map;

public class i extends HitBuilders.ScreenViewBuilder {
    public i d(String campaign) {
        params.put("&cc", campaign);
        return this;
    }

    public Map<String, String> a() {
        return build();
    }
}
