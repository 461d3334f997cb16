// Stand-in for the Mobvista ads SDK (com.mobvista.msdk.MobVistaSDK). Preloads nothing: the
// listener under "preload_result_listener", when given, hears a failure (no fill).
package com.mobvista.msdk;

import com.mobvista.msdk.out.PreloadListener;

import java.util.Map;

public class MobVistaSDK {

    public void preload(Map<String, Object> properties) {
        Object listener = properties.get("preload_result_listener");
        if (listener instanceof PreloadListener) {
            ((PreloadListener) listener).onPreloadFaild("no fill");
        }
    }
}
