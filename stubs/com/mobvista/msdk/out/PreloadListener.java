// Stand-in for the Mobvista ads SDK preload callback (com.mobvista.msdk.out.PreloadListener).
package com.mobvista.msdk.out;

public interface PreloadListener {

    void onPreloadSucceed();

    void onPreloadFaild(String message);
}
