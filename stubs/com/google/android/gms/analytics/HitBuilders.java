// Stand-in for the Google Analytics SDK (play-services-analytics): hit builders. A hit is the map
// of its parameters, as the tracker stand-in logs it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        final Map<String, String> params = new HashMap<String, String>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("&ev", Long.toString(value));
            return this;
        }

        public EventBuilder setCampaignParamsFromUrl(String campaign) {
            params.put("&cc", campaign);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }

        // obfuscated names of the same setters, as some callers use them
        public EventBuilder a(String category) {
            return setCategory(category);
        }

        public EventBuilder b(String action) {
            return setAction(action);
        }

        public EventBuilder c(String label) {
            return setLabel(label);
        }

        public EventBuilder d(String campaign) {
            return setCampaignParamsFromUrl(campaign);
        }
    }

    public static class ScreenViewBuilder {
        final Map<String, String> params = new HashMap<String, String>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }
}
