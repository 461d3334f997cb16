// Stand-in for the Google Analytics SDK: the screen-view builder under its obfuscated name.
package com.google.android.gms.analytics;

import java.util.Map;

public class m extends HitBuilders.ScreenViewBuilder {
    public Map<String, String> a() {
        return build();
    }
}
